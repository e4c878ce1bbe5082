/*
 * Constructors chain down to the three-argument form, filling in a null attribute set and a
 * default style of -1, which is handed on to BaseMediaPlayer.
 */
package com.mirono.player.lib.core;

import android.content.Context;
import android.util.AttributeSet;

import com.mirono.player.lib.core.base.BaseMediaPlayer;

public class MironoMediaPlayer extends BaseMediaPlayer {

	public MironoMediaPlayer(Context context) {
		this(context, null);
	}

	public MironoMediaPlayer(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public MironoMediaPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initPlayer(String videoType, String playerType, String fasttime) {
	}

}
