/*
 * Builds a list row from an inflated layout that holds a text and an image on each side, with
 * setters for content, colors and spacing. Only the two-argument constructor, the one used for XML
 * inflation, reads KKListItem attributes and applies them through the same setters; the other
 * constructors inflate the layout and leave it as declared. Each spacing setter replaces the
 * child's layout params with fresh WRAP_CONTENT ones, so only the margin it sets survives.
 */
package com.selnolix.android.kkui.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class KKListItem extends RelativeLayout {

    private TextView left_text;
    private TextView right_text;
    private ImageView left_image;
    private ImageView right_image;
    private RelativeLayout list_item;
    /**
     * Record the last resource ids given to setLeftImage and setRightImage.
     */
    int leftResId;//left
    int rightResId;//right
    /**
     * Inflates the row layout into this view and caches the four child views; every setter depends
     * on these references, so each constructor calls this first.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.kklist_item, this);

        left_text = (TextView) findViewById(R.id.left_text);
        right_text = (TextView) findViewById(R.id.right_text);
        left_image = (ImageView) findViewById(R.id.left_image);
        right_image = (ImageView) findViewById(R.id.right_image);


    }

    public KKListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public KKListItem(Context context) {
        super(context);
        initView(context);

    }

    public KKListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
       initView(context);

        // Attributes are applied only after initView, because each setter works on the child views
        // that it found.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.KKListItem);

        // A missing attribute gives 0 here for both margins, and WRAP_CONTENT for the height.
        int listh = (int) attributes.getDimension(R.styleable.KKListItem_kkListHeight, LayoutParams.WRAP_CONTENT);
        int listMl = (int) attributes.getDimension(R.styleable.KKListItem_kkListMarginLeft, 0);
        int listMr = (int) attributes.getDimension(R.styleable.KKListItem_kkListMarginRight, 0);
        setListItemMarginandHeight(listMl,listMr,listh);


        // A missing padding attribute gives 100 pixels, not 0.
        int iconPaddingLeft = (int) attributes.getDimension(R.styleable.KKListItem_kkLeftIconPaddingLeft, 100);
        int textPaddingLeft = (int) attributes.getDimension(R.styleable.KKListItem_kkLeftTextPaddingLeft,100);
        int iconPaddingRight = (int) attributes.getDimension(R.styleable.KKListItem_kkRightIconPaddingRight,100);
        int textPaddingRight = (int) attributes.getDimension(R.styleable.KKListItem_kkRightTextPaddingRight,100);
        setRightTextRightToRightImg(textPaddingRight);
        setRightImageMarginRight(iconPaddingRight);
        setLeftImageMarginLeft(iconPaddingLeft);
        setLeftTextLeftToLeftImg(textPaddingLeft);
        // The pixel value from getDimension is turned back into scaled-pixel units for
        // TextView.setTextSize(float).
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        float textSize = attributes.getDimension(R.styleable.KKListItem_kkTextSize, 18 * scaledDensity);
        // With the fallback of 18 times scaledDensity, this division gives back exactly 18
        // whatever the screen density.
        setTextSize(textSize / scaledDensity);
        int textColor = attributes.getColor(R.styleable.KKListItem_kkTextColor, 0xFFFFFFFF);
        setTextColor(textColor);
        
        attributes.recycle();

    }


    /**
     * Forces the image visible whatever visibility the layout gave it, so setting an image is
     * enough to show it.
     */
    public void setLeftImage(int lresid){
        leftResId = lresid;
        left_image.setImageResource(lresid);
        left_image.setVisibility(VISIBLE);
    }
    public void setRightImage(int rresid){
       rightResId = rresid;
        right_image.setImageResource(rresid);
        right_image.setVisibility(VISIBLE);
    }

    /**
     * As with the image setters, showing the text is a side effect of setting it.
     */
    public void setLeftText(String text){
        left_text.setText(text);
        left_text.setVisibility(VISIBLE);
    }

    public void setRightText(String text){
        right_text.setText(text);
        right_text.setVisibility(VISIBLE);
    }

    public void setTextSize(float size){
        right_text.setTextSize(size);
        left_text.setTextSize(size);
    }

    /**
     * Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException for
     * strings it cannot parse. The container is looked up again here, so this works even if
     * setListItemMarginandHeight never ran.
     */
    public void setListItemBackgroundColor(String color){
        list_item = (RelativeLayout) findViewById(R.id.list_layout);
        list_item.setBackgroundColor(Color.parseColor(color));
    }

    public void setTextColor(int color){
        left_text.setTextColor(color);
        right_text.setTextColor(color);
    }
    /**
     * LayoutParams resolves to RelativeLayout.LayoutParams here. Width is MATCH_PARENT and the
     * height argument overrides WRAP_CONTENT, so passing WRAP_CONTENT keeps the row sized to its
     * content.
     */
    private void setListItemMarginandHeight(int left,int right,int height){
        LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        l.leftMargin = left;
        l.rightMargin = right;
        l.height = height;
        list_item = (RelativeLayout) findViewById(R.id.list_layout);
        list_item.setLayoutParams(l);
        list_item.setGravity(RelativeLayout.CENTER_VERTICAL);
        list_item.setVerticalGravity(RelativeLayout.CENTER_VERTICAL);
    }
    //left image
    public void setLeftImageMarginLeft(int left) {
        // The new params drop any size or margins set in XML; only the left margin and the
        // parent's vertical centering are applied.
        LinearLayout.LayoutParams lm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lm.leftMargin = left;
        left_image.setLayoutParams(lm);
        LinearLayout l = (LinearLayout) findViewById(R.id.l1);
        l.setVerticalGravity(Gravity.CENTER_VERTICAL);
    }
    //left text
    public void setLeftTextLeftToLeftImg(int left) {
        LinearLayout.LayoutParams lm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lm.leftMargin = left;
        left_text.setLayoutParams(lm);
        LinearLayout l = (LinearLayout) findViewById(R.id.l1);
        l.setGravity(Gravity.CENTER_VERTICAL);
    }

    //right image
    public void setRightImageMarginRight(int right) {
        LinearLayout.LayoutParams lm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lm.rightMargin = right;
        // The right-side children set their own gravity, while the left-side setters center their
        // children through the parent l1.
        lm.gravity = Gravity.CENTER_VERTICAL;
        right_image.setLayoutParams(lm);

    }
    //right text
    public void setRightTextRightToRightImg(int right1) {
        LinearLayout.LayoutParams lm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lm.rightMargin = right1;
        lm.gravity = Gravity.CENTER_VERTICAL;
        right_text.setLayoutParams(lm);
    }


}
