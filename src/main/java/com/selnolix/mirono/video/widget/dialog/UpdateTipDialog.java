/*
 * Builds the update prompt from the shared app_dialog_layout: a fixed title, the update notes as
 * content, and two buttons wired through CommonDialog.Builder.bindButton. Each click calls its
 * listener, if any, with BUTTON_POSITIVE or BUTTON_NEGATIVE and then dismisses the dialog. The
 * Builder takes an Activity, which serves both as the dialog's context and for inflating the
 * layout.
 */
package com.selnolix.mirono.video.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnolix.mirono.video.R;

/**
 * Tells of a new version (its update notes) and asks to upgrade now or not. Each button closes it
 * and calls its listener.
 */
public class UpdateTipDialog extends Dialog {

    public UpdateTipDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Activity activity;
        private String updateContent;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContent(String content) {
            this.updateContent = content;
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        public UpdateTipDialog create() {
            final UpdateTipDialog dialog = new UpdateTipDialog(activity, R.style.Dialog);
            View layout = LayoutInflater.from(activity).inflate(R.layout.app_dialog_layout, null);
            ((TextView) layout.findViewById(R.id.title)).setText("发现新版本");
            ((TextView) layout.findViewById(R.id.dialog_content)).setText(updateContent);
            // The title and button labels are fixed; only the notes and the listeners come from
            // the caller.
            CommonDialog.Builder.bindButton(dialog, (Button) layout.findViewById(R.id.positiveButton),
                    "立即升级", positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            CommonDialog.Builder.bindButton(dialog, (Button) layout.findViewById(R.id.negativeButton),
                    "暂不升级", negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            // Focus is requested on the upgrade button after the layout is set, so that the
            // upgrade choice is the focused one for key navigation.
            layout.findViewById(R.id.positiveButton).requestFocus();
            return dialog;
        }
    }
}
