/*
 * Shows a dialog with a title, up to five image slots and two buttons, all configured through the
 * nested Builder. build hands the Builder to the private constructor, which inflates the layout
 * and finds the views in initView, attaches click listeners in handleClickEvent, copies the
 * Builder's values and then applies them in processData. Images given as File, String, byte[] or
 * Uri are loaded with Glide using center crop and rounded corners, while Drawable and Integer
 * values are set directly. Clicks on images and buttons are reported by index to an optional
 * ClickCallBack that can be set after construction.
 */
package com.selnolix.android.kkui.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class KKRecommendDialog extends Dialog {
    /**
     * Index i of mImageViews pairs with slot i of mObjects; both hold five entries, matching
     * Builder.MAX_IMAGE_COUNT.
     */
    private ImageView[] mImageViews = new ImageView[5];
    private Object[] mObjects = new Object[5];
    private KKButton mButton1;
    private KKButton mButton2;
    private Context mContext;
    private TextView mTitle;
    private LinearLayout mContainer;
    private ClickCallBack mCallBack;

    // params
    private String mTitleContent;
    private String mLeftButtonTitle;
    private String mRightButtonTitle;
    private Drawable mPlaceholderDrawable;
    private Drawable mErrorDrawable;
    private Drawable mBackgroundDrawable;
    /**
     * Alpha from 0 to 255 applied to the background drawable; the Builder defaults it to 255,
     * fully opaque.
     */
    private int mBackgroundAlpha;

    private KKRecommendDialog(Builder builder) {
        super(builder.mContext, R.style.KKRecommendDialog);

        this.mContext = builder.mContext;
        // initView must run before handleClickEvent because the listeners attach to the views it
        // finds; processData comes last because it reads the fields copied from the Builder.
        initView();
        handleClickEvent();

        mTitleContent = builder.mTitle;
        mLeftButtonTitle = builder.mLeftButtonTitle;
        mRightButtonTitle = builder.mRightButtonTitle;
        mPlaceholderDrawable = builder.mPlaceholderDrawable;
        mErrorDrawable = builder.mErrorDrawable;
        // mObjects now refers to the Builder's own array, not a copy; its null entries mark empty
        // slots.
        mObjects = builder.mObjects;

        mBackgroundDrawable = builder.mBackgroundDrawable;
        mBackgroundAlpha = builder.mBackgroundAlpha;

        processData();
    }

    private void processData() {
        // A null or empty text leaves whatever the layout defines for the title or that button
        // label.
        if (!TextUtils.isEmpty(mTitleContent)) {
            mTitle.setText(mTitleContent);
        }
        if (!TextUtils.isEmpty(mLeftButtonTitle)) {
            mButton1.setText(mLeftButtonTitle);
        }
        if (!TextUtils.isEmpty(mRightButtonTitle)) {
            mButton2.setText(mRightButtonTitle);
        }
        // Missing placeholder or error drawables fall back to kklib_tips_bg, whereas the Builder's
        // int setters substitute kklib_recommend_default for ids of zero or less.
        if (mPlaceholderDrawable == null) {
            mPlaceholderDrawable = mContext.getResources().getDrawable(R.drawable.kklib_tips_bg);
        }
        if (mErrorDrawable == null) {
            mErrorDrawable = mContext.getResources().getDrawable(R.drawable.kklib_tips_bg);
        }

        // 处理指定的images
        for (int i = 0; i < Builder.MAX_IMAGE_COUNT; i++) {
            // Null slots keep the layout's image. Each value is tested against every type in turn,
            // and an object of none of these types is ignored, leaving the slot unchanged.
            if (mObjects[i] != null) {
                Object o = mObjects[i];

                if (o instanceof File) {
                    // Glide applies center crop and then rounded corners of radius 15 with no
                    // margin; the placeholder shows while loading and the error drawable if the
                    // load fails.
                    Glide.with(mContext)
                            .load((File) o)
                            .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(Glide.get(mContext).getBitmapPool(), 15, 0))
                            .placeholder(mPlaceholderDrawable)
                            .error(mErrorDrawable)
                            .into(mImageViews[i]);
                }
                if (o instanceof String) {
                    Glide.with(mContext)
                            .load((String) o)
                            .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(Glide.get(mContext).getBitmapPool(), 15, 0))
                            .placeholder(mPlaceholderDrawable)
                            .error(mErrorDrawable)
                            .into(mImageViews[i]);
                }
                if (o instanceof byte[]) {
                    Glide.with(mContext)
                            .load(o)
                            .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(Glide.get(mContext).getBitmapPool(), 15, 0))
                            .placeholder(mPlaceholderDrawable)
                            .error(mErrorDrawable)
                            .into(mImageViews[i]);
                }
                if (o instanceof Uri) {
                    Glide.with(mContext)
                            .load((Uri) o)
                            .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(Glide.get(mContext).getBitmapPool(), 15, 0))
                            .placeholder(mPlaceholderDrawable)
                            .error(mErrorDrawable)
                            .into(mImageViews[i]);
                }
                // Drawables and resource ids bypass Glide, so they get no cropping, rounded
                // corners, placeholder or error drawable.
                if (o instanceof Drawable) {
                    mImageViews[i].setImageDrawable((Drawable) o);
                }
                if (o instanceof Integer) {
                    mImageViews[i].setImageResource((Integer) o);
                }
            }
        }

        // Without a background the default kklib_pickerview_default_bg is used; setAlpha changes
        // that drawable before it becomes the container background.
        mBackgroundDrawable = mBackgroundDrawable == null ? mContext.getResources().getDrawable(R.drawable.kklib_pickerview_default_bg) : mBackgroundDrawable;
        mBackgroundDrawable.setAlpha(mBackgroundAlpha);
        mContainer.setBackground(mBackgroundDrawable);

    }

    private void initView() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Writes into the window's layout attributes a width equal to the screen width minus the
        // top of the visible display frame, and the full screen height.
        WindowManager.LayoutParams windowLp = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect frame = new Rect();
        View decorView = getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(frame);
        windowLp.width = dm.widthPixels - frame.top;
        windowLp.height = dm.heightPixels;
        // The layout must be set before every findViewById below, or each lookup would return
        // null.
        setContentView(R.layout.kk_recommend_dialog_layout);
        mTitle = (TextView) findViewById(R.id.kk_recommend_dialog_title);
        mImageViews[0] = (ImageView) findViewById(R.id.kk_recommend_dialog_image1);
        mImageViews[1] = (ImageView) findViewById(R.id.kk_recommend_dialog_image2);
        mImageViews[2] = (ImageView) findViewById(R.id.kk_recommend_dialog_image3);
        mImageViews[3] = (ImageView) findViewById(R.id.kk_recommend_dialog_image4);
        mImageViews[4] = (ImageView) findViewById(R.id.kk_recommend_dialog_image5);
        mButton1 = (KKButton) findViewById(R.id.kk_recommend_dialog_button1);
        mButton2 = (KKButton) findViewById(R.id.kk_recommend_dialog_button2);
        // Both buttons get the same colors: a grey unfocused background, near-white text when
        // focused, and that text at alpha 0x80 when unfocused.
        mButton1.setUnFocusedBackgroundColor(Color.parseColor("#59606b"));
        mButton2.setUnFocusedBackgroundColor(Color.parseColor("#59606b"));
        mButton1.setFocusedTextColor(Color.parseColor("#f0f0f0"));
        mButton1.setUnFocusedTextColor(Color.parseColor("#80f0f0f0"));
        mButton2.setFocusedTextColor(Color.parseColor("#f0f0f0"));
        mButton2.setUnFocusedTextColor(Color.parseColor("#80f0f0f0"));
        mContainer = (LinearLayout) findViewById(R.id.kk_recommend_dialog_container);

        // The left button takes focus first, so key navigation starts there.
        mButton1.requestFocus();
    }

    private void handleClickEvent() {
        // Each listener reads mCallBack at click time, so the callback may be set or replaced
        // after the dialog is built; image clicks report a fixed index from 0 to 4 and leave the
        // dialog open.
        mImageViews[0].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mCallBack != null) {
                    mCallBack.onClickImage(0);
                }
            }
        });
        mImageViews[1].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mCallBack != null) {
                    mCallBack.onClickImage(1);
                }
            }
        });
        mImageViews[2].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mCallBack != null) {
                    mCallBack.onClickImage(2);
                }
            }
        });
        mImageViews[3].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mCallBack != null) {
                    mCallBack.onClickImage(3);
                }
            }
        });
        mImageViews[4].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mCallBack != null) {
                    mCallBack.onClickImage(4);
                }
            }
        });

        // The left button reports index 0 and then dismisses the dialog, even when no callback is
        // set.
        mButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mCallBack != null) {
                    mCallBack.onClickButton(0);
                }
                KKRecommendDialog.this.dismiss();
            }
        });
        // The right button reports index 1 but does not dismiss; closing is left to the callback,
        // the back key or a touch outside.
        mButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mCallBack != null) {
                    mCallBack.onClickButton(1);
                }
            }
        });
    }

    /**
     * Can be called at any time before the clicks; passing null stops all reports.
     */
    public void setClickCallback(ClickCallBack callBack) {
        mCallBack = callBack;
    }

    public interface ClickCallBack {
        // position = 0, 1, 2, 3, 4
        void onClickImage(int position);

        // position = 0, 1
        void onClickButton(int position);
    }

    public static class Builder {
        /**
         * The slot count also bounds the loop in processData and matches the dialog's five image
         * views.
         */
        private static final int MAX_IMAGE_COUNT = 5;
        private Object[] mObjects = new Object[MAX_IMAGE_COUNT];
        private String mTitle;
        private String mLeftButtonTitle;
        private String mRightButtonTitle;
        private Drawable mPlaceholderDrawable;
        private Drawable mErrorDrawable;
        private Context mContext;
        private Drawable mBackgroundDrawable;
        private int mBackgroundAlpha = 255;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setTitle(int id) {
            // Resource-based setters resolve the string at once through the Builder's context.
            this.mTitle = mContext.getResources().getString(id);
            return this;
        }

        public Builder setLeftButtonTitle(String title) {
            this.mLeftButtonTitle = title;
            return this;
        }

        public Builder setLeftButtonTitle(int id) {
            this.mLeftButtonTitle = mContext.getResources().getString(id);
            return this;
        }

        public Builder setRightButtonTitle(String title) {
            this.mRightButtonTitle = title;
            return this;
        }

        public Builder setRightButtonTitle(int id) {
            this.mRightButtonTitle = mContext.getResources().getString(id);
            return this;
        }

        public Builder setPlaceholderDrawable(int id) {
            // Ids of zero or less are replaced by kklib_recommend_default rather than rejected.
            if (id <= 0) {
                id = R.drawable.kklib_recommend_default;
            }
            this.mPlaceholderDrawable = mContext.getResources().getDrawable(id);
            return this;
        }

        public Builder setPlaceholderDrawable(Drawable drawable) {
            this.mPlaceholderDrawable = drawable;
            return this;
        }

        public Builder setErrorDrawable(int id) {
            if (id <= 0) {
                id = R.drawable.kklib_recommend_default;
            }
            this.mErrorDrawable = mContext.getResources().getDrawable(id);
            return this;
        }

        public Builder setErrorDrawable(Drawable drawable) {
            this.mErrorDrawable = drawable;
            return this;
        }

        /**
         * Positions outside 0 to 4 are silently ignored; setting the same position again replaces
         * the earlier value, and null clears it.
         */
        public Builder setImage(int position, Object object) {
            if (position >= 0 && position < MAX_IMAGE_COUNT) {
                mObjects[position] = object;
            }
            return this;
        }

        public Builder setBackgroundDrawable(Drawable drawable) {
            this.mBackgroundDrawable = drawable;
            return this;
        }

        public Builder setBackgroundDrawable(int resId) {
            this.mBackgroundDrawable = mContext.getResources().getDrawable(resId);
            return this;
        }

        public Builder setBackgroundAlpha(int alpha) {
            // The value is not clamped here; it goes straight to Drawable.setAlpha in processData.
            this.mBackgroundAlpha = alpha;
            return this;
        }

        /**
         * Each call creates a new dialog from the current values, and every dialog built this way
         * shares the Builder's image array.
         */
        public KKRecommendDialog build() {
            return new KKRecommendDialog(this);
        }
    }
}
