package com.belsalio.sdk.core.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.belsalio.sdk.core.base.MediaInfo;
import com.belsalio.sdk.core.util2.FrescoImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One picture ad, placed at a cell of the 3x3 screen grid (1 top left .. 9 bottom right).
 */
public class ADView extends RelativeLayout {

    private final SimpleDraweeView image;

    public ADView(Context context) {
        super(context);
        image = new SimpleDraweeView(context);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Adds the rules that put a view at grid cell pos (1..9) of its RelativeLayout parent. */
    public static RelativeLayout.LayoutParams gridRules(int pos, RelativeLayout.LayoutParams params) {
        int row = (pos - 1) / 3;
        int column = (pos - 1) % 3;
        if (pos < 1 || pos > 9) {
            return params;
        }
        params.addRule(row == 0 ? ALIGN_PARENT_TOP : row == 2 ? ALIGN_PARENT_BOTTOM : CENTER_VERTICAL);
        params.addRule(column == 0 ? ALIGN_PARENT_LEFT : column == 2 ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        return params;
    }

    public RelativeLayout.LayoutParams setSudokuParams(int mediaPos, RelativeLayout.LayoutParams params) {
        return gridRules(mediaPos, params);
    }

    public void setAdMedia(MediaInfo mediaInfo) {
        if (mediaInfo != null && mediaInfo.getSource() != null) {
            FrescoImageLoader.loadUrl(mediaInfo.getSource(), image);
        }
    }

    public void stopAd() {
        image.setController(null);
    }
}
