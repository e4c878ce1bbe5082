/*
 * Poster tile that inflates main_poster_view into itself and offers setters for the poster image,
 * a corner subscript image, a title line and a right-hand figure. Two title views share one slot.
 * Focus changes go through onFocusChanged to onFocus and onLostFocus, which show the marquee text
 * with the actor added while focused and the plain text otherwise. Poster URLs that
 * StringUtils.isUrl rejects are prefixed with the image base URL from AppConfig, and aid is only
 * stored for callers.
 */
package com.selnolix.mirono.video.widget.MainPosterView;

import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.utils.DensityUtils;
import com.selnolix.mirono.video.utils.ImageUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.StringUtils;
import com.selnolix.mirono.video.widget.CustomMarqueeTextView;

public class MainPosterView extends RelativeLayout {

    private static final String TAG = "SelnolixMirono - MainPosterView";

    private Context context;

    /**
     * Integer set by callers and carried with the tile; init resets it to 0 and nothing in this
     * class reads it.
     */
    private int aid;

    private ImageView posterImage;
    private ImageView subscriptImage;
    private CustomMarqueeTextView leftText;
    private TextView leftText1;
    private TextView rightText;


    public MainPosterView(Context context) {
        this(context, null);
    }

    public MainPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    /**
     * With a non-null root, inflate returns this view, so view.findViewById and plain findViewById
     * search the same children.
     */
    private void init() {

        View view = inflate(context, R.layout.main_poster_view, this);
        posterImage = (ImageView) view.findViewById(R.id.poser_img);
        subscriptImage = (ImageView) view.findViewById(R.id.poser_subscript);
        leftText = (CustomMarqueeTextView) findViewById(R.id.poster_left_text);
        leftText1 = (TextView) findViewById(R.id.poster_left_text_1);
        rightText = (TextView) findViewById(R.id.poster_right_text);
        aid = 0;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setSubscriptImageVisibility(int visibility) {
        subscriptImage.setVisibility(visibility);
    }

    public void setRightTextVisibility(int visibility) {
        rightText.setVisibility(visibility);
    }

    public void setSubscriptImage(String url, int resid, int errorid) {
        ImageUtils.centerCrop(context, subscriptImage, url, resid, errorid);
    }

    /**
     * Each branch swaps which title view is visible; until the first focus change, visibility
     * comes from the layout.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        KLog.d(TAG, "onFocusChanged " + focused + " direction " + direction);
        if(focused) {
            onFocus();
        } else {
            onLostFocus();
        }
    }

    public void onFocus() {
        leftText.setVisibility(VISIBLE);
        leftText1.setVisibility(GONE);
    }

    public void onLostFocus() {
        leftText.setVisibility(GONE);
        leftText1.setVisibility(VISIBLE);
    }

    /**
     * The base URL is fetched on every call even when it is not used, so AppConfig's config must
     * already be loaded. A value such as "img/a.jpg" that isUrl rejects becomes base +
     * "img/a.jpg". resid and errorid go to ImageUtils.centerCrop unchanged.
     */
    public void setPosterImageUrl(String url, int resid, int errorid) {
        String basUrl = AppConfig.getInstance().getMironoConfig().getConfig().getImgBaseUrl();
        if(StringUtils.isUrl(url)) {
            ImageUtils.centerCrop(context, posterImage, url, resid, errorid);
        } else {
            ImageUtils.centerCrop(context, posterImage, basUrl + url, resid, errorid);
        }
    }

    /**
     * leftText1 always gets the bare text. leftText, which is shown while focused, gets "--" and
     * the actor added unless the actor is null, empty or "不详". For example, text "T" with actor
     * "A" becomes "T--A".
     */
    public void setLeftText(String text, String actor) {
        leftText1.setText(text);
        if(actor == null || actor.isEmpty() || "不详".equals(actor)) {
            leftText.setText(text);
        } else {
            leftText.setText(text + "--" + actor);
        }
    }

    public void setRightText(String num, String end) {
        // num must be a decimal string, because a non-number throws NumberFormatException. Values
        // below 0.001 hide the view, and the other branch never makes it visible again, so a
        // hidden view needs setRightTextVisibility(VISIBLE) first.
        if(Double.parseDouble(num) < 0.001) {
            setRightTextVisibility(GONE);
        } else {
            String s = num +  end;
            // Only the num part is drawn at 20sp. With num "8.5", the span covers characters 0 to
            // 3 and end keeps the view's own text size.
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(s);
            //设置字体大小
            spanBuilder.setSpan(
                    new TextAppearanceSpan(
                            null,
                            0,
                            DensityUtils.sp2px(context, 20),
                            null,null),
                    0,
                    0 + num.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            rightText.setText(spanBuilder);
        }
    }
}
