package com.selnolix.android.kkui.lib.base;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide registry of track drawables keyed by a type string that matches a view's String
 * tag. It has no synchronization.
 */
public class TrackDrawableFactory {
    public static final String DEFAULT_TYPE = "rectangle";
    public static final String DEFAULT_DIALOG_TYPE = "dialog";

    /**
     * Eagerly created single instance shared by every activity and TrackView.
     */
    private static TrackDrawableFactory mInstance = new TrackDrawableFactory();
    // map存放Drawable，以类型为key
    private Map<String, DrawableInfo> mTrackDrawableMap = new HashMap<>();

    private TrackDrawableFactory() {

    }

    /**
     * Return {@link TrackDrawableFactory} instance.
     */
    public static TrackDrawableFactory getInstance() {
        return mInstance;
    }

    /**
     * 获得当前type的track drawable
     */
    public Drawable getTrackDrawable(String type) {
        Drawable drawable = null;
        if (type != null) {
            DrawableInfo drawableInfo = mTrackDrawableMap.get(type);
            if (drawableInfo != null) {
                drawable = drawableInfo.mDrawable;
            }
        }
        return drawable;
    }

    /**
     * 获得tag值为{@link String}类型的drawable, 否则返回默认类型的drawable
     */
    public Drawable getTrackDrawable(View view) {
        // A null or non-String tag falls back to DEFAULT_TYPE. A String tag that is not registered
        // returns null, with no fallback.
        Object object = view.getTag();
        final Drawable trackDrawable;
        if (!(object instanceof String)) {
            trackDrawable = getTrackDrawable(DEFAULT_TYPE);
        } else {
            trackDrawable = getTrackDrawable((String) (view.getTag()));
        }
        return trackDrawable;
    }

    /**
     * set track drawable.
     * 部分系统自带按钮或其他控件大小和绘制 drawable 大小不同, 且 drawable 存在透明空隙, 使用 {@link #setTrackDrawableNotScaleRegion(String, Rect)}
     * 设置不拉伸区域.
     * replace之前已经注册过的drawable不会改变其对应的不缩放区域.
     *
     * @param type     类型, 类型唯一且与view tag 中设置的字符串一致(keep). 可以用 {@link View#setTag(Object)} 来使用不同背景的image.
     * @return true if succeed, false otherwise.
     * @see #setTrackDrawableNotScaleRegion(String, Rect)
     */
    public boolean setTrackDrawable(String type, Drawable drawable) {
        boolean result = false;
        // Only replaces an existing entry, never creates one, and keeps that entry's unscaled
        // region.
        if (type != null && isTrackDrawableRegistered(type)) {
            Rect rect = getTrackDrawableNotScaleRegion(type);
            DrawableInfo drawableInfo = new DrawableInfo(drawable, rect);
            mTrackDrawableMap.put(type, drawableInfo);
            result = true;
        }
        return result;
    }

    /**
     * set drawable which should not be scale in specific region.
     * 设置前必须用{@link #registerTrackDrawable(String, Drawable)}注册
     *
     * @return true if succeed, false otherwise.
     */
    public boolean setTrackDrawableNotScaleRegion(String type, Rect rect) {
        boolean result = false;
        // Replaces only the region and keeps the registered drawable. Passing a null rect removes
        // the region.
        if (type != null && isTrackDrawableRegistered(type)) {
            Drawable drawable = getTrackDrawable(type);
            mTrackDrawableMap.put(type, new DrawableInfo(drawable, rect));
            result = true;
        }
        return result;
    }

    /**
     * 获得{@link Drawable}不缩放区域
     * @return {@link Rect}
     */
    public Rect getTrackDrawableNotScaleRegion(String type) {
        Rect rect = null;
        if (type != null) {
            DrawableInfo drawableInfo = mTrackDrawableMap.get(type);
            if (drawableInfo != null) {
                rect = drawableInfo.mNotScaleRegion;
            }
        }
        return rect;
    }

    /**
     * register drawable.
     * 部分系统自带按钮或其他控件大小 和 绘制drawable 大小不同, 且 drawable 存在透明空隙,
     * 使用此方法注册的不拉伸区域为空.
     *
     * @param type     类型, 唯一且与view tag 中设置的字符串一致.
     * @return true if succeed, false otherwise.
     */
    public boolean registerTrackDrawable(String type, Drawable drawable) {
        // Because registration overwrites the whole entry, this overload also drops any region
        // registered earlier for the type.
        return registerTrackDrawable(type, drawable, null);
    }

    /**
     * register drawable.
     * 部分系统自带按钮或其他控件大小 和 绘制drawable 大小不同, 且 drawable 存在透明空隙,
     * 使用此方法可以设置不拉伸区域.
     *
     * @param type           类型, 唯一且与view tag 中设置的字符串一致.
     * @param notScaleRegion 不缩放区域.
     * @return true if succeed, false otherwise.
     * @see #setTrackDrawableNotScaleRegion(String, Rect)
     */
    public boolean registerTrackDrawable(String type, Drawable drawable, Rect notScaleRegion) {
        boolean result = false;
        // Both a null type and a null drawable are rejected. An existing entry for the type is
        // overwritten completely.
        if (type != null && drawable != null) {
            DrawableInfo drawableInfo = new DrawableInfo(drawable, notScaleRegion);
            mTrackDrawableMap.put(type, drawableInfo);
            result = true;
        }
        return result;
    }

    /**
     * judge if the drawable registered.
     */
    public boolean isTrackDrawableRegistered(String type) {
        // True only for a non-null type mapped to a non-null entry. Entries only ever come from
        // the put calls in this class.
        return !(type == null || !mTrackDrawableMap.containsKey(type) || mTrackDrawableMap.get(type) == null);
    }

    private static class DrawableInfo {
        Drawable mDrawable;
        Rect mNotScaleRegion;

        public DrawableInfo(Drawable drawable) {
            this.mDrawable = drawable;
        }

        public DrawableInfo(Drawable drawable, Rect notScaleRegion) {
            this.mDrawable = drawable;
            this.mNotScaleRegion = notScaleRegion;
        }
    }

}
