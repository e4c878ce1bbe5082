/*
 * Builds the error dialog from the stored title, status, button text and listener. create inflates
 * the same app_dialog_layout as CommonDialog and shows the title. It puts the status in the
 * content view or hides that view, and hides the negative button so only one choice remains.
 * Unlike CommonDialog's bindButton, the click handler here does not dismiss, so the listener has
 * to close the dialog.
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
 * The error dialog ErrorUtils shows: the error's message, its code, and one button whose listener
 * closes it.
 */
public class ErrorDialog extends Dialog {

    public ErrorDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String status;
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** The error code, shown under the message as given (the SDK's ErrorInfo.getErrorInfoCode labels it). */
        public Builder setStatus(String status) {
            this.status = status;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public ErrorDialog create() {
            final ErrorDialog dialog = new ErrorDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.app_dialog_layout, null);
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            TextView statusView = (TextView) layout.findViewById(R.id.dialog_content);
            // A null or empty status hides the content view completely, leaving only the title and
            // the button.
            if (status == null || status.isEmpty()) {
                statusView.setVisibility(View.GONE);
            } else {
                statusView.setText(status);
            }
            Button positive = (Button) layout.findViewById(R.id.positiveButton);
            // If no text was set, it stays null and the button shows no label.
            positive.setText(positiveButtonText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the dialog and BUTTON_POSITIVE. Without a listener,
                    // the button does nothing.
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            // The shared layout always has a negative button. GONE hides it and also frees its
            // space.
            layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
