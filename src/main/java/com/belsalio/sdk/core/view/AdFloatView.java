package com.belsalio.sdk.core.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belsalio.sdk.core.R;

/**
 * The Class AdFloatView.
 */
public class AdFloatView extends LinearLayout {


	/**
	 * The image view.
	 */
	private SimpleDraweeView image;

	/**
	 * The count down view.
	 */
	private TextView countDownView;

	/**
	 * The listener.
	 */
	private FinishListener listener;

	/**
	 * The timer.
	 */
	private CountDown timer;
	
	/**
	 * Instantiates a new float view.
	 *
	 * @param context
	 *            the context
	 */
	public AdFloatView(Context context) {
		super(context);
	}

	/**
	 * Instantiates a new float view.
	 *
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public AdFloatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Instantiates a new float view.
	 *
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyleAttr
	 *            the def style attr
	 */
	public AdFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Cancel timer.
	 */
	private void cancelTimer() {
		// Clearing the field after cancelling makes a second call a no-op, so detaching twice is
		// harmless.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Hide.
	 */
	private void hide() {
		// The view is gone before the listener runs, so the listener sees it already hidden.
		setVisibility(GONE);
		if (listener != null) {
			listener.onFinished();
		}
	}

	/**
	 * Sets the count down text view.
	 *
	 * @param millisUntilFinished
	 *            the new count down text view
	 */
	private void setCountDownTextView(long millisUntilFinished) {
		if (countDownView != null) {
			// Integer division truncates, so 2500 ms left shows "2s" and anything under 1000 ms
			// shows "0s".
			countDownView.setText(String.format("%ds", millisUntilFinished / 1000));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the countdown when the view leaves the window, so hide() and the listener do not
		// run afterwards.
		cancelTimer();
	}

	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Either lookup is null if the inflated layout lacks that id; setCountDownTextView checks
		// for this.
		image = (SimpleDraweeView) findViewById(R.id.adImage);
		countDownView = (TextView) findViewById(R.id.adCountDown);

	}

	/**
	 * Sets the action.
	 *
	 * @param listener
	 *            the new action
	 */
	public void setAction(FinishListener listener) {
		this.listener = listener;
	}

	/**
	 * The listener interface for receiving the event when the
	 * view has finished and hidden itself.
	 */
	public interface FinishListener {

		/**
		 * On finished.
		 */
		void onFinished();
	}

	// countdown
	/**
	 * The Class CountDown.
	 */
	class CountDown extends CountDownTimer {

		/**
		 * The owner.
		 */
		AdFloatView owner;

		/**
		 * Instantiates a new count down.
		 */
		protected CountDown() {
			super(0, 0);
		}

		@Override
		public void onFinish() {
			owner.hide();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			owner.setCountDownTextView(millisUntilFinished);
		}
	}
}
