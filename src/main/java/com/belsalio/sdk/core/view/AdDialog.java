/*
 * Builds and sizes a two-button dialog. The nested Builder stores a title, button texts with
 * listeners and a cancelable flag. create() inflates the dialog layout, hides each button whose
 * text is empty, routes clicks to the listeners with the dialog and the matching DialogInterface
 * button constant, and centers the positive button when it is shown alone. onCreate then resizes
 * the window to 55% of the screen size that ScreenInfo reports.
 */
package com.belsalio.sdk.core.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalio.sdk.core.R;
import com.belsalio.sdk.core.util2.ScreenInfo;

public class AdDialog extends Dialog {

	public AdDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams lp = window.getAttributes();
		// The cast truncates, so a 1920 by 1080 screen gives a 1056 by 594 window.
		lp.width = (int) (ScreenInfo.getInstance().getWidth() * .55);
		lp.height = (int) (ScreenInfo.getInstance().getHeight() * .55);
		window.setAttributes(lp);
	}

	public static class Builder {

		private Context context;
		private boolean cancelable = true;
		private OnClickListener positiveListener;
		private OnClickListener negativeListener;
		private String title;
		private String negativeText;
		private String positiveText;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String positiveText,
				OnClickListener positiveListener) {
			this.positiveText = positiveText;
			this.positiveListener = positiveListener;
			return this;
		}

		public Builder setNegativeButton(String negativeText,
				OnClickListener negativeListener) {
			this.negativeText = negativeText;
			this.negativeListener = negativeListener;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public AdDialog create() {
			// Final so the anonymous listeners can capture it; each click passes this same
			// instance to the caller's listener.
			final AdDialog dialog;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialog, null);
			dialog = new AdDialog(context, R.style.alertDialog);
			// set title
			TextView titleTxtView = (TextView) layout.findViewById(R.id.title);
			titleTxtView.setText(title);
			// set positive button
			Button positiveButton = (Button) layout
					.findViewById(R.id.positiveButton);
			// TextUtils.isEmpty is true for both null and "", so a button without text becomes
			// GONE and takes no space in the layout.
			if (!TextUtils.isEmpty(positiveText)) {
				positiveButton.setText(positiveText);
				// Text without a listener leaves the positive button with no click handler set
				// here, whereas the negative button falls back to dismissing the dialog.
				if (positiveListener != null) {
					positiveButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				positiveButton.setVisibility(View.GONE);
			}
			// set negative button
			Button negativeButton = (Button) layout
					.findViewById(R.id.negativeButton);
			if (!TextUtils.isEmpty(negativeText)) {
				negativeButton.setText(negativeText);
				if (negativeListener != null) {
					negativeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
					    	   negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				} else {
					negativeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			} else {
				negativeButton.setVisibility(View.GONE);
			}
			// Checked after both visibility choices so it sees their final state. The new params
			// replace the button's own, so any rules from the layout file are dropped and only
			// centering in the parent remains.
			if (positiveButton.getVisibility() == View.VISIBLE
					&& View.GONE == negativeButton.getVisibility()) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				positiveButton.setLayoutParams(layoutParams);
			}
			// The content view is set here, but onCreate's window sizing runs later, when the
			// system first creates the dialog.
			dialog.setContentView(layout);
			// Cancelable defaults to true unless setCancelable(false) was called on the Builder.
			dialog.setCancelable(cancelable);
			return dialog;
		}
	}
}
