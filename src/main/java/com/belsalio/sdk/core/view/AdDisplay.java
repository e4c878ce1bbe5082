/*
 * Puts one ad into a frame: bind clears what was there and shows the picture and name of the first
 * media of the first ad position. It then reports the showing through AdReporter with the stored
 * register and tells the listener whether a picture was shown.
 */
package com.belsalio.sdk.core.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belsalio.sdk.core.AdReporter;
import com.belsalio.sdk.core.base.AdInfo;
import com.belsalio.sdk.core.base.AdPos;
import com.belsalio.sdk.core.base.AdRegister;
import com.belsalio.sdk.core.base.MediaInfo;
import com.belsalio.sdk.core.util2.FrescoImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows the first ad of an ad answer in a page (IAdController.showAd) and reports its showing.
 */
public class AdDisplay extends FrameLayout {

    /** Told whether the answer held an ad to show. */
    public interface AdDisplayListener {
        void onAdDisplay(boolean shown);
    }

    private final AdRegister adRegister;

    public AdDisplay(Context context, AdRegister adRegister) {
        super(context);
        this.adRegister = adRegister;
    }

    public void bind(AdInfo adInfo, AdDisplayListener listener) {
        // Clearing first lets bind be called again with a new answer without stacking the old
        // views under the new ones.
        removeAllViews();
        boolean shown = false;
        if (adInfo != null && adInfo.adPostions != null && !adInfo.adPostions.isEmpty()) {
            AdPos pos = adInfo.adPostions.get(0);
            if (pos.mediaInfoList != null && !pos.mediaInfoList.isEmpty()) {
                MediaInfo media = pos.mediaInfoList.get(0);
                if (!TextUtils.isEmpty(media.getSource())) {
                    SimpleDraweeView image = new SimpleDraweeView(getContext());
                    addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    FrescoImageLoader.loadUrl(media.getSource(), image);
                    // shown is true only when there is a picture; a name alone is still drawn but
                    // counts as not shown.
                    shown = true;
                }
                if (!TextUtils.isEmpty(media.getName())) {
                    TextView name = new TextView(getContext());
                    name.setText(media.getName());
                    name.setTextColor(Color.WHITE);
                    // With no gravity set, the name sits at the frame's top left, over the
                    // picture.
                    addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                }
                // The report is sent whenever a first media exists, even one with no picture
                // source.
                AdReporter.getInstance().report(media, adRegister, "0", "0", pos.id);
            }
        }
        if (listener != null) {
            listener.onAdDisplay(shown);
        }
    }
}
