/*
 * Loads images from URLs into ImageViews through Picasso with static helpers, each decoding with
 * RGB_565 and then sizing the result in its own way. Every helper does nothing when the view or
 * the URL is null. centerCrop, centerInside and centerInsideWithTag take dimension resource IDs
 * and turn them into pixels first, while centerCrop2 and centerInside2 use their sizes as pixels.
 */
package com.selnolix.mirono.video.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

@SuppressWarnings("ALL")
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * fit() makes Picasso wait until the view is measured and then size the bitmap to the view's
     * bounds. RGB_565 stores two bytes per pixel instead of four and has no alpha channel.
     */
    public static void fit(Context context, ImageView imageView, String url) {
        if (imageView != null && url != null) {
            Picasso.with(context).load(url)
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .into(imageView);
        }

    }

    /**
     * width and high are dimension resource IDs looked up before the null check, so an unknown ID
     * throws even when the load is skipped. The image is resized to that box with centerInside,
     * which keeps the whole picture, and is tagged "1" so Picasso can pause or cancel it by that
     * tag.
     */
    public static void centerCrop(Context context, ImageView imageView, String url, int width, int high) {
        float width_real = context.getResources().getDimension(width);
        float high_real = context.getResources().getDimension(high);
        if (imageView != null && url != null) {
            // The float-to-int cast truncates: a dimension of 120.7px becomes 120.
            Picasso.with(context).load(url)
                    .tag("1")
                    .config(Bitmap.Config.RGB_565)
                    .resize((int) width_real, (int) high_real)
                    .centerInside()
                    .into(imageView);
        }

    }

    /**
     * Sizes go straight to resize as pixels; centerCrop fills the box and cuts off whatever
     * overflows.
     */
    public static void centerCrop2(Context context, ImageView imageView, String url, int width, int high) {
        if (imageView != null && url != null) {
            Picasso.with(context).load(url)
                    .config(Bitmap.Config.RGB_565)
                    .resize(width, high)
                    .centerCrop()
                    .into(imageView);
        }

    }

    /**
     * Looks up dimension resources the same way as centerCrop, but scales with centerCrop, so the
     * box is filled and the overflow is cut off.
     */
    public static void centerInside(Context context, ImageView imageView, String url, int width, int high) {
        float width_real = context.getResources().getDimension(width);
        float high_real = context.getResources().getDimension(high);
        if (imageView != null && url != null) {
            Picasso.with(context).load(url)
                    .config(Bitmap.Config.RGB_565)
                    .resize((int) width_real, (int) high_real)
                    .centerCrop()
                    .into(imageView);
        }

    }
    /**
     * Builds the same request as centerCrop2: pixel sizes go straight to resize, followed by
     * centerCrop.
     */
    public static void centerInside2(Context context, ImageView imageView, String url, int width, int high) {
        if (imageView != null && url != null) {
            Picasso.with(context).load(url)
                    .config(Bitmap.Config.RGB_565)
                    .resize(width, high)
                    .centerCrop()
                    .into(imageView);
        }

    }

    /**
     * Matches centerCrop except that the caller picks the tag, so a group of requests can be
     * paused, resumed or cancelled together through Picasso.
     */
    public static void centerInsideWithTag(Context context, ImageView imageView, String url, Object tag, int width, int high) {
        float width_real = context.getResources().getDimension(width);
        float high_real = context.getResources().getDimension(high);
        if (imageView != null && url != null) {
            Picasso.with(context).load(url)
                    .tag(tag)
                    .config(Bitmap.Config.RGB_565)
                    .resize((int) width_real, (int) high_real)
                    .centerInside()
                    .into(imageView);
        }

    }

}
