/*
 * Shows long formatted text as a vertical stack of TextViews inside a scrollable container, with
 * top and bottom shade images that switch as the user scrolls. setText splits a marked-up string
 * into blocks and passes each one to addParagraph or addSubheading. Each of these appends a styled
 * TextView to the container, can also be called directly, and returns this for chaining. The
 * isFist flag is shared by both, so only the first block added gets no top margin.
 */
package com.selnolix.android.kkui.lib;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.android.kkui.lib.view.KKScrollView;

/**
 * ## xxxx ## 表示段
 * # xxxx 表示小标题
 *
 */

public class KKLargeTextView extends LinearLayout {

    private static final String TAG = "LargeTextView";
    /**
     * Hold the most recent paragraph and subheading parsed by setText.
     */
    protected String paragraph;
    protected String heading;
    boolean isFist = true;
    private KKScrollView scrollView;

    private ImageView ivShadeTop;
    private ImageView ivShadeBottom;
    private Context mContext;
    private LinearLayout container;

    public KKLargeTextView(Context context) {
        this(context, null);
    }

    public KKLargeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KKLargeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.kklarge_text_layout, this, true);
         scrollView = (KKScrollView) findViewById(R.id.scrollView);
        scrollView.isScrollbarFadingEnabled();
        ivShadeTop = (ImageView) findViewById(R.id.iv_shade_top);
        ivShadeBottom = (ImageView) findViewById(R.id.iv_shade_bottom);
        // The listener compares the two values it receives: when the first is larger, the top
        // shade shows and the bottom one hides, and otherwise the reverse, so exactly one shade is
        // visible after any scroll event.
        scrollView.setScrollListener(new KKScrollView.OnScrollListener() {
            @Override
            public void onScroll(int t,int old) {
                //向下滚动显示上面阴影
                if(t>old){
                    ivShadeTop.setVisibility(VISIBLE);
                    ivShadeBottom.setVisibility(INVISIBLE);
                }else {
                    ivShadeTop.setVisibility(INVISIBLE);
                    ivShadeBottom.setVisibility(VISIBLE);
                }
            }
        });
        container = (LinearLayout) findViewById(R.id.container);

    }

    public KKLargeTextView addParagraph(String paragraph) {

        TextView tv = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels; the first child gets 0 so that the stack starts flush with the
        // top of the container.
        layoutParams.topMargin = 13;
        if(isFist){
            layoutParams.topMargin = 0;
            isFist = false;
        }
        tv.setLayoutParams(layoutParams);

        tv.setLineSpacing(0, 1.2f);
        tv.setText(paragraph);
        tv.setTextColor(Color.parseColor("#c8c8c8"));
        tv.setTextSize(20);
        container.addView(tv);
        return this;
    }

    public KKLargeTextView addSubheading(String subheading) {

        TextView tv = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 27;
        layoutParams.bottomMargin = 11;
        if(isFist){
            layoutParams.topMargin = 0;
            isFist = false;
        }
        tv.setLayoutParams(layoutParams);
        tv.setText(subheading);
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setTextSize(20);
        container.addView(tv);
        return this;
    }

    /**
     * Parses blocks in order: "##" starts a paragraph that runs to the next "##", and "#" starts a
     * subheading that runs to the next "#". The closing marker is left in place and opens the next
     * block, so "#Title##Body" gives the subheading "Title" and then the paragraph "Body". A block
     * with no later marker runs to the end. Text that does not start with "#" stops the parsing
     * with a log message, and null text throws at t.length().
     */
    public KKLargeTextView setText(String text) {
        String t = text;
        int p;
        while (t.length() != 0) {
            // The "##" test must come first, because a "##" block also starts with "#".
            if (t.startsWith("##")) {
                t = t.substring(2);
                p = t.indexOf("##");
                if (p != -1) {
                    paragraph = t.substring(0, p);
                    addParagraph(paragraph);
                    t = t.substring(paragraph.length());
                } else {
                    addParagraph(t);
                    t = "";
                }
            } else if (t.startsWith("#")) {
                t = t.substring(1);
                p = t.indexOf("#");
                if (p != -1) {
                    heading = t.substring(0, p);
                    addSubheading(heading);
                    t = t.substring(heading.length());
                } else {
                    addSubheading(t);
                    t = "";
                }
            } else {
                Log.d(TAG, "必须以#号开始");
                break;
            }
        }
        return this;
    }

}
