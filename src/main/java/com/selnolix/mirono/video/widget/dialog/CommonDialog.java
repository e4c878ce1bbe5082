/*
 * Builds a message dialog. The Builder stores the title, the text and two optional listeners.
 * create inflates app_dialog_layout into a new CommonDialog with the Dialog style, fills the title
 * and content views, and wires both buttons through bindButton. UpdateTipDialog reuses bindButton,
 * so changing it changes both dialogs. Each create call makes a new dialog from the values set so
 * far.
 */
package com.selnolix.mirono.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnolix.mirono.video.R;

/**
 * A message dialog with a title, a text and OK / cancel buttons; either button closes it after
 * calling its listener.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String content;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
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

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.app_dialog_layout, null);
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            ((TextView) layout.findViewById(R.id.dialog_content)).setText(content);
            // The button labels are fixed here; the Builder sets only their listeners.
            bindButton(dialog, (Button) layout.findViewById(R.id.positiveButton), "确定",
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (Button) layout.findViewById(R.id.negativeButton), "取消",
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Package-level so UpdateTipDialog can call it. The value of which is the DialogInterface
         * button constant passed to the listener.
         */
        static void bindButton(final Dialog dialog, Button button, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, while the dialog is still showing. A null
                    // listener makes the button a plain close button.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
