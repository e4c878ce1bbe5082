/*
 * Loads an image into a Fresco SimpleDraweeView by building an ImageRequest and attaching a new
 * controller. loadUrl and loadUrlWithOptions parse the URL and take the target size from the
 * view's current width and height. They then call loadUri, which builds the request and
 * controller.
 */
package com.belsalio.sdk.core.util2;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoImageLoader {

    public static void loadUri(Uri uri, SimpleDraweeView view,
                               BasePostprocessor postprocessor,
                               int width, int height,
                               BaseControllerListener controllerListener){
        ResizeOptions resizeOptions = null;
        // Resizing applies only when both sizes are positive; a view not yet laid out reports 0,
        // so the image then loads at its own size.
        if(width>0&&height>0){
            resizeOptions = new ResizeOptions(width,height);
        }
        // Progressive rendering lets partial images show while progressive JPEG data is still
        // arriving.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setPostprocessor(postprocessor)
                .setResizeOptions(resizeOptions)
                .setProgressiveRenderingEnabled(true)
                .build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // Passing the old controller lets Fresco reuse it instead of allocating a fresh one for
        // each load.
        PipelineDraweeController controller = (PipelineDraweeController)builder
                .setImageRequest(request)
                .setControllerListener(controllerListener)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    public static void loadUrl(String imageUrl, SimpleDraweeView view){
        loadUrlWithOptions(imageUrl,view,null,null);
    }
    public static void loadUrlWithOptions(String imageUrl, SimpleDraweeView view,
                                          BasePostprocessor postprocessor,
                                          BaseControllerListener controllerListener){
        int width = view.getWidth();
        int height = view.getHeight();
        loadUri(Uri.parse(imageUrl),view,postprocessor,width,height,controllerListener);
    }


}
