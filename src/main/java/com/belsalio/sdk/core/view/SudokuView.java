package com.belsalio.sdk.core.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalio.sdk.core.base.MediaInfo;
import com.belsalio.sdk.core.util2.FrescoImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A picture ad over the playing video at a cell of the 3x3 grid, with an optional inner picture
 * and text; it hides while the player is in its small window.
 */
public class SudokuView extends RelativeLayout {

    private final SimpleDraweeView image;

    public SudokuView(Context context, int width, int height, int mediaPos, boolean live, float rate) {
        super(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        image = new SimpleDraweeView(context);
        image.setId(1);
        addView(image, ADView.gridRules(mediaPos,
                new RelativeLayout.LayoutParams((int) (width * rate), (int) (height * rate))));
    }

    /** The player went full screen (true) or back to its small window. */
    public void change(boolean fullScreen) {
        setVisibility(fullScreen ? VISIBLE : INVISIBLE);
    }

    /**
     * Shows the picture source, the inner picture innerSource at inner cell innerMediaPos and the
     * content text beside it.
     */
    public void setDataEmbedded(String content, String source, int unused, int innerMediaPos,
                                String innerSource, String namePos, MediaInfo mediaInfo, float rate) {
        if (!TextUtils.isEmpty(source)) {
            FrescoImageLoader.loadUrl(source, image);
        }
        if (!TextUtils.isEmpty(innerSource)) {
            SimpleDraweeView inner = new SimpleDraweeView(getContext());
            int size = (int) (180 * rate);
            addView(inner, ADView.gridRules(innerMediaPos, new RelativeLayout.LayoutParams(size, size)));
            FrescoImageLoader.loadUrl(innerSource, inner);
        }
        if (!TextUtils.isEmpty(content)) {
            TextView text = new TextView(getContext());
            text.setText(content);
            text.setTextColor(Color.WHITE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(BELOW, image.getId());
            params.addRule(ALIGN_LEFT, image.getId());
            addView(text, params);
        }
    }
}
