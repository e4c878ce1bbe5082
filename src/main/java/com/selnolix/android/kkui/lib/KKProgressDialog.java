/*
 * Shows a dialog with a loading ring and an optional text line, built from the kklarge_loading
 * layout when a constructor calls initView. The setters store text, size, colors and background in
 * fields and push them to the inflated views when those exist, so values set after construction
 * take effect at once. initView reapplies the stored values, the text ones only when the text is
 * non-empty.
 */
package com.selnolix.android.kkui.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Progress dialog
 */
public class KKProgressDialog extends Dialog {
	@Deprecated
	public static final int STYLE_SMALL = 0;
	@Deprecated
	public static final int STYLE_LARGE = 1;
	private final String    TAG = "ProcessDialog";
	private String           mText;
	private int              mTextColor = Color.parseColor("#167ce0");
	/**
	 * -1 marks an unset size; only values of 0 or more are ever applied to the text view.
	 */
	private float            mTextSize = -1;
	private Drawable         mBackgroundDrawable;

	private TextView         mTextView;
	private Window           mWin;
	/**
	 * Set only through the deprecated constructor, and stays 0 when the style passed is neither
	 * constant.
	 */
	private int              mStyle;
	private KKLoadingProgressBar loadingProgressBar;

	private int              mWidth;
	private int              mHeight;

	private int              mRingColor = Color.parseColor("#167ce0");

	private Context          mContext;

	public KKProgressDialog(Context context){
		super(context, R.style.KKProgressDialog);
		mContext = context;
		initView();
	}

	@Deprecated
	public KKProgressDialog(Context context, int style){
		super(context, R.style.KKProgressDialog);
		mContext = context;
		setStyle(style);
		initView();
	}

	@Deprecated
	private void setStyle(int style){
		if(style == STYLE_LARGE || style == STYLE_SMALL){
			mStyle = style;
		}
	}

	/**
	 * 设置要显示的文字
	 *
	 * @param title 要显示的文字
	 */
	public void setText(String title){
		// A null title is ignored and leaves any earlier text in place.
		if(title != null){
			mText = title;
			if(mTextView != null){
				mTextView.setText(mText);
			}
		}
	}

	/**
	 * set text size
	 * @param size  value >= 0;
	 */
	public void setTextSize(int size){
		if(size >= 0){
			mTextSize = size;
			if(mTextView != null){
				// TextView.setTextSize(float) takes the size in scaled pixels (sp).
				mTextView.setTextSize(mTextSize);
			}
		}
	}

	/**
	 * 设置字体颜色
	 *
	 * @param color
	 */
	public void setTextColor(int color){
		if(mTextView != null){
			mTextColor = color;
			mTextView.setTextColor(mTextColor);
		}
	}

	/**
	 * 设置loading的背景
	 * setBackgroundDrawable
	 */
	public void setBackgroundDrawable(Drawable backgroundDrawable){
		if(backgroundDrawable != null){
			mBackgroundDrawable = backgroundDrawable;
			// mWin is assigned in initView, which both constructors call before returning.
			mWin.setBackgroundDrawable(mBackgroundDrawable);
		}
	}

	/**
	 * 装载布局
	 */
	public void initView(){
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.kklarge_loading, null);
        setContentView(view);
        mWin = getWindow();
        if(mBackgroundDrawable != null){
			mWin.setBackgroundDrawable(mBackgroundDrawable);
		}
		mTextView = (TextView) view.findViewById(R.id.textview);
		// Stored text, size and color are applied only when non-empty text was set before this
		// call; from the constructors mText is still null, so the branch is skipped there.
		if(mText != null && mText.length() != 0){
			mTextView.setText(mText);
			if(mTextSize >= 0){
				mTextView.setTextSize(mTextSize);
			}
			mTextView.setTextColor(mTextColor);
		}
		loadingProgressBar=(KKLoadingProgressBar) view.findViewById(R.id.loadingProgressBar);
        // The ring color is applied on every call, so a color stored by setRingColor carries over
        // if the views are built again.
        loadingProgressBar.setRingColor(mRingColor);
        
    }

    public void setRingColor(int color) {
        mRingColor = color;
        if (loadingProgressBar != null) {
            loadingProgressBar.setRingColor(mRingColor);
        }        
    }
	/**
	 * 获取屏幕参数的
	 */
	private void getWindowParams(){
		// Reads the display size in pixels into mWidth and mHeight and logs it.
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		mWidth            = dm.widthPixels;
		mHeight           = dm.heightPixels;
		Log.d(TAG, "window width =" + mWidth + ",  height ="  + mHeight);
	}

}
