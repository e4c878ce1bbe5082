/*
 * Builds an empty-state panel from an inflated layout: an icon, a message line and up to two
 * KKButton actions. The three-argument constructor sets the default icon, reads XML attributes
 * into fields, inflates the layout, then calls initViews. initViews pushes the fields onto the
 * child views through the same public setters that callers use later. Each setter stores its value
 * in the field and applies it to the child view at once, so the getters report the last value set.
 * Button clicks are forwarded to two optional BtnCustomClickListener callbacks, which can be
 * registered at any time after construction.
 */
package com.selnolix.android.kkui.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.android.kkui.lib.util.KKUIUtils;

public class KKEmptyView extends FrameLayout {

    private static final String TAG = "KKEmptyView";
    private int iconWidth = 130;
    private int iconHeight = 130;
    private ImageView imageView;


    private int textColor = Color.parseColor("#aaffffff");
    /**
     * Held in scaled-pixel units, not pixels: initAttributeSet converts an XML dimension back to
     * sp before storing it here.
     */
    private int textSize = 20;
    private TextView message;
    private String text;

    private String btnCustom1Text = "返回";
    private String btnCustom2Text = "自定义";
    private KKButton btnCustom1;
    private KKButton btnCustom2;
    private int btnTextSize = 13;
    private int btnFocusBgColor = Color.parseColor("#0068b7");
    private int btnUnFocusBgColor = Color.parseColor("#424349");
    private int btnFocusTextColor = Color.parseColor("#ffffff");
    private int btnUnFocusTextColor = Color.parseColor("#88ffffff");
    private int btnWidth = 133;
    private int btnHeight = 46;
    private int btnBgSelector = R.drawable.kklib_empty_btn_bg_selector;
    /**
     * Number of buttons to show; setBtnCount treats 1 and 2 specially and hides both buttons for
     * any other value.
     */
    private int btnCount=1;
    private Drawable icon;



    /**
     * Callback with no arguments, called by the click handler of whichever button it was
     * registered for.
     */
    public interface BtnCustomClickListener {
        void click();
    }

    public KKEmptyView(Context context) {
        this(context, null);
    }

    public KKEmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KKEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before initAttributeSet so that a kkIcon attribute, when present, replaces this
        // default.
        this.icon = context.getResources().getDrawable(R.drawable.kklib_empty_view_default);
        initAttributeSet(context,attrs);

        // The layout is attached to this view before any findViewById call, because both imageView
        // and initViews need the inflated children to exist.
        LayoutInflater.from(context).inflate(R.layout.kkempty_layout, this, true);
        imageView = (ImageView) findViewById(R.id.iv_hint);
        Log.d(TAG, "icon: "+icon);
        initViews();
    }
    /**
     * Read at click time rather than during setup, so a listener registered after initViews still
     * takes effect; null means the click is ignored.
     */
    BtnCustomClickListener btnCustom1ClickListener;
    BtnCustomClickListener btnCustom2ClickListener;


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }


    /**
     * Copies XML attributes into fields, using each field's current value as the fallback, so
     * attributes left out keep the defaults declared above. It must run before initViews, which
     * reads only the fields.
     */
    private void initAttributeSet(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.KKEmptyView);
        Drawable drawable = ta.getDrawable(R.styleable.KKEmptyView_kkIcon);
        if(drawable!=null){
            this.icon = drawable;
        }

        // getDimension yields pixels, with the fallback being the field's initial value passed
        // through KKUIUtils.dipToPx; the cast drops any fraction.
        iconWidth= (int) ta.getDimension(R.styleable.KKEmptyView_kkIconWidth, KKUIUtils.dipToPx(context,iconWidth));
        iconHeight = (int) ta.getDimension(R.styleable.KKEmptyView_kkIconHeight,KKUIUtils.dipToPx(context,iconHeight));


        text = ta.getString(R.styleable.KKEmptyView_kkText);
        // An absent or empty kkText falls back to a fixed default message.
        if(TextUtils.isEmpty(text)){
            text = "没有数据可展示";
        }
        textColor = ta.getColor(R.styleable.KKEmptyView_kkTextColor,textColor);
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Converts the pixel dimension back to sp for TextView.setTextSize: with scaledDensity
        // 2.0, a kkTextSize of 30sp gives 60px, and 60 / 2.0 rounds to 30.
        textSize = Math.round(ta.getDimension(R.styleable.KKEmptyView_kkTextSize,KKUIUtils.spTopx(context,textSize)) / scaledDensity);


        // getString returns null when the attribute is absent, which replaces the initial default;
        // setBtnCustom1Text then skips that button, so it keeps whatever text the layout gave it.
        btnCustom1Text = ta.getString(R.styleable.KKEmptyView_kkBtnCustom1Text);
        btnCustom2Text = ta.getString(R.styleable.KKEmptyView_kkBtnCustom2Text);
        btnTextSize = Math.round(ta.getDimension(R.styleable.KKEmptyView_kkBtnTextSize,KKUIUtils.spTopx(context,btnTextSize)) / scaledDensity);
        btnFocusTextColor = ta.getColor(R.styleable.KKEmptyView_kkBtnFocusTextColor,btnFocusTextColor);
        btnUnFocusTextColor = ta.getColor(R.styleable.KKEmptyView_kkBtnUnFocusTextColor,btnUnFocusTextColor);
        btnWidth = (int) ta.getDimension(R.styleable.KKEmptyView_kkBtnWidth,KKUIUtils.dipToPx(context,btnWidth));
        btnHeight = (int) ta.getDimension(R.styleable.KKEmptyView_kkBtnHeight,KKUIUtils.dipToPx(context,btnHeight));
        btnCount = ta.getInt(R.styleable.KKEmptyView_kkBtnCount,btnCount);
        // Keeps the field's drawable resource when the attribute is absent; a value of 0 makes
        // setBtnBgSelector leave the button backgrounds untouched.
        btnBgSelector = ta.getResourceId(R.styleable.KKEmptyView_kkBtnBgSelector,btnBgSelector);
        // The TypedArray is released only after the last read; no attribute can be read from it
        // after this.
        ta.recycle();
    }



    /**
     * Applies every stored field to the inflated children. It assumes the constructor already
     * inflated the layout and assigned imageView, since every line below goes through those child
     * views.
     */
    public void initViews(){
        message = (TextView) findViewById(R.id.tv_hint);
        btnCustom1 = (KKButton) findViewById(R.id.btn_custom1);
        btnCustom2 = (KKButton) findViewById(R.id.btn_custom2);

        // Changes the existing layout params in place, then requestLayout makes the new size take
        // effect.
        imageView.getLayoutParams().width = iconWidth;
        imageView.getLayoutParams().height = iconHeight;
        imageView.setImageDrawable(this.icon);
        imageView.requestLayout();
        message.setText(text);
        message.setTextSize(textSize);
        message.setTextColor(textColor);

       // Visibility is settled before the listeners and styling, so a hidden button is still fully
       // configured and appears styled if setBtnCount later shows it.
       setBtnCount(btnCount);

        btnCustom1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btnCustom1ClickListener!=null){
                    btnCustom1ClickListener.click();
                }
            }
        });
        btnCustom2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btnCustom2ClickListener!=null){
                    btnCustom2ClickListener.click();
                }
            }
        });
        setBtnFocusTextColor(btnFocusTextColor);
        setBtnUnFocusTextColor(btnUnFocusTextColor);
        setBtnTextSize(btnTextSize);
         setBtnCustom1Text(btnCustom1Text);
         setBtnCustom2Text(btnCustom2Text);
         setBtnWidth(btnWidth);
         setBtnHeight(btnHeight);
         // The background resource is set before the two background colors, so the KKButton color
         // setters run last.
         setBtnBgSelector(btnBgSelector);
         setBtnFocusBgColor(btnFocusBgColor);
         setBtnUnFocusBgColor(btnUnFocusBgColor);
    }

    public void setBtnCustom_1_ClickListener(BtnCustomClickListener btnCustomClickListener) {
        this.btnCustom1ClickListener = btnCustomClickListener;
    }

    public void setBtnCustom_2_ClickListener(BtnCustomClickListener btnCustomClickListener) {
        this.btnCustom2ClickListener = btnCustomClickListener;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        imageView.setImageDrawable(icon);
    }

    /**
     * Edits the existing layout params without calling requestLayout, so the new width appears
     * only once a later layout pass runs.
     */
    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
        imageView.getLayoutParams().width = iconWidth;
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
        imageView.getLayoutParams().height = iconHeight;
    }

    public void setText(String text) {
        this.text = text;
        message.setText(text);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        message.setTextColor(textColor);
    }

    /**
     * Takes scaled-pixel units, matching what initAttributeSet stores and getTextSize returns.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        message.setTextSize(textSize);
    }
    public void setBtnCustom1Text(String btnCustom1Text) {
        this.btnCustom1Text = btnCustom1Text;

        // A null text is stored but not applied, leaving the button's current label on screen.
        if(btnCustom1Text != null){
            btnCustom1.setText(btnCustom1Text);
        }

    }

    public void setBtnCustom2Text(String btnCustom2Text) {
        this.btnCustom2Text = btnCustom2Text;

        if(btnCustom2Text != null){
            btnCustom2.setText(btnCustom2Text);
        }
    }

    public void setBtnTextSize(int btnTextSize) {
        this.btnTextSize = btnTextSize;

        btnCustom1.setTextSize(btnTextSize);
        btnCustom2.setTextSize(btnTextSize);
    }

    public void setBtnFocusBgColor(int btnFocusBgColor) {
        this.btnFocusBgColor = btnFocusBgColor;

        btnCustom1.setFocusedBackgroundColor(btnFocusBgColor);
        btnCustom2.setFocusedBackgroundColor(btnFocusBgColor);

    }

    public void setBtnUnFocusBgColor(int btnUnFocusBgColor) {
        this.btnUnFocusBgColor = btnUnFocusBgColor;
        btnCustom2.setUnFocusedBackgroundColor(btnUnFocusBgColor);
        btnCustom1.setUnFocusedBackgroundColor(btnUnFocusBgColor);
    }

    public void setBtnFocusTextColor(int btnFocusTextColor) {
        this.btnFocusTextColor = btnFocusTextColor;
        btnCustom1.setFocusedTextColor(btnFocusTextColor);
        btnCustom2.setFocusedTextColor(btnFocusTextColor);

    }

    public void setBtnUnFocusTextColor(int btnUnFocusTextColor) {
        this.btnUnFocusTextColor = btnUnFocusTextColor;
        btnCustom2.setUnFocusedTextColor(btnUnFocusTextColor);
        btnCustom1.setUnFocusedTextColor(btnUnFocusTextColor);
    }

    /**
     * The value is in pixels and goes straight into each button's existing layout params.
     */
    public void setBtnWidth(int btnWidth) {
        this.btnWidth = btnWidth;
        btnCustom1.getLayoutParams().width = btnWidth;
        btnCustom2.getLayoutParams().width = btnWidth;

        btnCustom1.requestLayout();
        btnCustom2.requestLayout();
    }

    public void setBtnHeight(int btnHeight) {
        this.btnHeight = btnHeight;
        btnCustom2.getLayoutParams().height = btnHeight;
        btnCustom1.getLayoutParams().height = btnHeight;

        btnCustom1.requestLayout();
        btnCustom2.requestLayout();
    }
    public void setBtnBgSelector(int btnBgSelector) {
        this.btnBgSelector = btnBgSelector;

        // 0 is treated as no resource: the field is updated, but the buttons keep their current
        // backgrounds.
        if(btnBgSelector!=0){
            btnCustom1.setBackgroundResource(btnBgSelector);
            btnCustom2.setBackgroundResource(btnBgSelector);
        }

    }
    public void setBtnCount(int btnCount) {
        this.btnCount = btnCount;

        // For example, 1 shows only the first button, 2 shows both, and 0 or 3 hide both.
        if(btnCount == 1){
            btnCustom1.setVisibility(VISIBLE);
            btnCustom2.setVisibility(GONE);
        }else {
            if(btnCount == 2){
                btnCustom1.setVisibility(VISIBLE);
                btnCustom2.setVisibility(VISIBLE);
            }else {
                btnCustom1.setVisibility(GONE);
                btnCustom2.setVisibility(GONE);
            }

        }

    }

    public Drawable getIcon() {
        return icon;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Returns sp units, not pixels, as stored by initAttributeSet or setTextSize.
     */
    public int getTextSize() {
        return textSize;
    }
    public String getBtnCustom1Text() {
        return btnCustom1Text;
    }

    public String getBtnCustom2Text() {
        return btnCustom2Text;
    }

    public int getBtnTextSize() {
        return btnTextSize;
    }
    public int getBtnFocusTextColor() {
        return btnFocusTextColor;
    }

    public int getBtnUnFocusTextColor() {
        return btnUnFocusTextColor;
    }

    public int getBtnWidth() {
        return btnWidth;
    }

    public int getBtnHeight() {
        return btnHeight;
    }

    public int getBtnBgSelector() {
        return btnBgSelector;
    }

    public int getBtnCount() {
        return btnCount;
    }
    public int getBtnFocusBgColor() {
        return btnFocusBgColor;
    }

    public int getBtnUnFocusBgColor() {
        return btnUnFocusBgColor;
    }

    /**
     * Exposes the child buttons for styling that the setters do not cover; changes made this way
     * are not reflected in the fields or getters.
     */
    public KKButton getBtnCustom1() {
        return btnCustom1;
    }

    public KKButton getBtnCustom2() {
        return btnCustom2;
    }
}
