package com.belsalio.sdk.core.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * A one-line text ad that scrolls while it is selected; stop() ends the scroll.
 */
public class MarqueeView extends TextView {

    public MarqueeView(Context context) {
        super(context);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    public void stop() {
        setSelected(false);
    }
}
