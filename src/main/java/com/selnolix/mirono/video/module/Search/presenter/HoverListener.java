/*
 * Moves focus to a view when a hover pointer enters it and consumes only hover-enter events, with
 * one shared stateless instance exposed for reuse.
 */
package com.selnolix.mirono.video.module.Search.presenter;

import android.view.MotionEvent;
import android.view.View;

public class HoverListener implements View.OnHoverListener{

	@Override
	public boolean onHover(View v, MotionEvent event) {
		boolean retVal = false;
		if(event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            v.requestFocusFromTouch();
            retVal = true;
        }
		return retVal;
	}

	public static final HoverListener instance = new HoverListener();
}
