/*
 * Shows a paused-playback image ad inside the base class's view group and removes it again.
 * showPauseAd reads the first media entry of mAdPos and builds a full-size, invisible container.
 * That container holds a centered, image-sized inner layout, an optional embedded image with
 * caption placed by embedded, and the back-key hint from addAdHint. It then loads the main image
 * through a Fresco controller. The container becomes visible, and the ad is reported, only when
 * the final image arrives; stop detaches a shown container, with isView recording whether one is
 * attached.
 */
package com.belsalio.sdk.core.model;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belsalio.sdk.core.AdReporter;
import com.belsalio.sdk.core.base.AdRegister;
import com.belsalio.sdk.core.util2.AdLogger;
import com.belsalio.sdk.core.util2.ScreenInfo;
import com.belsalio.sdk.core.view.LoadingProgressDrawable;
import com.vo.sdk.R;

public class AdPosPauseListener extends AdPosBaseListener {

    /**
     * Caption placement code read from the first media entry inside embedded, set to "0" when that
     * entry has none.
     */
    private String innernamepos;
    private RelativeLayout mContainerLayout;
    /**
     * Each hierarchy is built on first use and then reused for every later view: one with a
     * progress drawable for the main image, one with center-crop for the embedded image.
     */
    private GenericDraweeHierarchy hierarchy,embeddedhierarchy;
    private GenericDraweeHierarchyBuilder builder,embeddedbuilder;
    private DraweeController draweeController;
    /**
     * Source string the cached controller was built for; it is compared with equals, which needs a
     * non-null source, and showPauseAd returns early on an empty one.
     */
    private String mControllerSource;
    /**
     * True from the moment showPauseAd attaches the container until stop removes it, so stop
     * removes each container at most once.
     */
    private boolean isView;
    /**
     * Image-sized inner layout, rebuilt on every show; addAdHint and embedded add their views to
     * it, so they only work after showPauseAd has created it.
     */
    private RelativeLayout relativeLayout2;
    private AdRegister mAdRegister;

    /**
     * The register is handed to every AdReporter.report call this listener makes.
     */
    public AdPosPauseListener(AdRegister register) {
        mAdRegister = register;
    }

    /**
     * 添加广告提示
     */
    private void addAdHint() {

        // Returns without adding anything if called before showPauseAd has created both layouts.
        if (mContainerLayout == null
                || relativeLayout2 == null) {
            return;
        }

        // The hint goes into the inner layout, so its corner is the image's corner rather than the
        // screen's.
        TextView mTvHint = new TextView(mContainerLayout.getContext());
        mTvHint.setBackgroundResource(R.drawable.ad_pause_bg);
        mTvHint.setPadding(16, 5, 16, 5);


        // Three colored segments: grey text, the key name in light blue, then grey text again.
        StringBuilder builder = new StringBuilder("");
        builder.append("<font color='#cccccc' size='24'>按</font>");
        builder.append("<font color='#4ccaff' size='24'>返回键</font>");
        builder.append("<font color='#cccccc' size='24'>取消广告</font>");

        if (mTvHint != null) {
            mTvHint.setText(Html.fromHtml(builder.toString()));
        }

        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Top right of the inner layout, 16 px in from the top and right edges, drawn over the
        // main image because it is added after it.
        hintParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        hintParams.topMargin =16;
        hintParams.rightMargin=16;
        relativeLayout2.addView(mTvHint, hintParams);
    }
    /**
     * 嵌入控件放置位置
     */
    @SuppressLint("NewApi")
    private View embedded(int mediapos, int imageviewwidth, int imageviewheigh) {
        /**
         * 设置布局参数
         */
        RelativeLayout.LayoutParams relativeParam2 = new RelativeLayout.LayoutParams(imageviewwidth, imageviewheigh);
        // Placement by mediapos: 1 top-left, 3 top-right, 7 bottom-left, 9 bottom-right, 5 center,
        // 2 top-center, 8 bottom-center, 4 left-middle, 6 right-middle. When CENTER_IN_PARENT is
        // paired with an edge rule, the edge fixes that axis and centering applies only to the
        // other. Any other value adds no rule, leaving the view at the top-left.
        switch (mediapos) {
            case 9:
                relativeParam2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                relativeParam2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 1:
                relativeParam2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case 7:
                relativeParam2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                relativeParam2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 3:
                relativeParam2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case 2:
                relativeParam2.addRule(RelativeLayout.CENTER_IN_PARENT);
                relativeParam2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 8:
                relativeParam2.addRule(RelativeLayout.CENTER_IN_PARENT);
                relativeParam2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 4:
                relativeParam2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                relativeParam2.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            case 6:
                relativeParam2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                relativeParam2.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            case 5:
                relativeParam2.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
        }
        // Id 4 is what the caption's rules refer to; it differs from the main image's id 1 in the
        // same layout.
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(mViewGroup.getContext());
        simpleDraweeView.setId(4);
        simpleDraweeView.setLayoutParams(relativeParam2);
        if(embeddedbuilder==null) {
            embeddedbuilder = new GenericDraweeHierarchyBuilder(mViewGroup.getContext().getResources());
            embeddedhierarchy = embeddedbuilder
                    .setFadeDuration(500)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build();
        }
        simpleDraweeView.setHierarchy(embeddedhierarchy);

        // Assumes mediaInfoList has at least one entry; an empty list throws
        // IndexOutOfBoundsException here and in showPauseAd.
        if (TextUtils.isEmpty(mAdPos.mediaInfoList.get(0).getInnernamepos())) {
            innernamepos = "0";
        }
        else {
            innernamepos=mAdPos.mediaInfoList.get(0).getInnernamepos();
        }
        TextView textView = new TextView(mViewGroup.getContext());

        // Integer.valueOf throws NumberFormatException for a non-numeric code. Even codes make a
        // one-em-wide column matching the image's height: "10" puts it left of the image, "12"
        // right of it. Odd codes span the image's width: "11" above it, "13" below it. Other
        // codes, such as the default "0", get only the alignment rules and no side.
        if(Integer.valueOf(innernamepos)%2==0){

            RelativeLayout.LayoutParams relativeParam3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            relativeParam3.addRule(RelativeLayout.ALIGN_TOP ,simpleDraweeView.getId());
            relativeParam3.addRule(RelativeLayout.ALIGN_BOTTOM, simpleDraweeView.getId());
            textView.setEms(1);
            textView.setSingleLine(false);
            if("10".equals(innernamepos)){
                relativeParam3.addRule(RelativeLayout.LEFT_OF, simpleDraweeView.getId());
            }else if("12".equals(innernamepos)){
                relativeParam3.addRule(RelativeLayout.RIGHT_OF, simpleDraweeView.getId());
            }
            textView.setLayoutParams(relativeParam3);
        }else {
            RelativeLayout.LayoutParams relativeParam3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeParam3.addRule(RelativeLayout.ALIGN_RIGHT, simpleDraweeView.getId());
            relativeParam3.addRule(RelativeLayout.ALIGN_LEFT, simpleDraweeView.getId());
            if("11".equals(innernamepos)){
                relativeParam3.addRule(RelativeLayout.ABOVE, simpleDraweeView.getId());
            }else if("13".equals(innernamepos)){
                relativeParam3.addRule(RelativeLayout.BELOW, simpleDraweeView.getId());
            }
            textView.setLayoutParams(relativeParam3);
        }
        textView.setText(mAdPos.mediaInfoList.get(0).getInnercontent());
        textView.setTextColor(Color.WHITE);
        // The caption is added before the image, but RelativeLayout resolves id rules regardless
        // of child order, so it still finds id 4.
        relativeLayout2.addView(textView);
        relativeLayout2.addView(simpleDraweeView);
        // Returned so showPauseAd can attach its own controller; the caller casts it back to
        // SimpleDraweeView.
        return simpleDraweeView;
    }
    /**
     * 显示暂停广告
     */
    public void showPauseAd( ) {

        AdLogger.error("AdPosPauseListener , showPauseAd()");

        // A null or empty source ends the call early: no view is built, yet the same report call
        // as a successful display is still made.
        String source = null;
        if (!TextUtils.isEmpty(mAdPos.mediaInfoList.get(0).getSource())) {
            mAdPos.mediaInfoList.get(0).getName();
            source = mAdPos.mediaInfoList.get(0).getSource();

            AdLogger.info("AdPosPauseListener , showPauseAd() , source = " + source);

        }else {
            AdLogger.error("AdPosBaseListener , showPauseAd(), no ad , go to report");
            AdReporter.getInstance().report(mAdPos.mediaInfoList.get(0), mAdRegister, "0", "0", mAdPos.id);
            return;
        }

        // Removing any earlier container first keeps repeated calls from stacking ads in the view
        // group.
        stop();
        mContainerLayout = new RelativeLayout(mViewGroup.getContext());
        // Kept invisible until handleFinalImage runs, so the empty frame and progress drawable are
        // never seen.
        mContainerLayout.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mContainerLayout.setLayoutParams(containerParams);

        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(mViewGroup.getContext());

        simpleDraweeView.setId(1);//设置ID
        //来控制图片的大小
        float rate = 1.0f;
        if (mViewGroup != null) {
            AdLogger.error("________rate = " + rate);
        }
        // Design size 950x530; with rate fixed at 1.0 these values reach ScreenInfo unchanged, and
        // the inner layout reuses the same scaled size so the image fills it.
        int scaleWidth = (int) (950 * rate);
        scaleWidth = ScreenInfo.getInstance().scaleWidth(scaleWidth);
        int scaleHeight = (int) (530 * rate);
        scaleHeight = ScreenInfo.getInstance().scaleHeight(scaleHeight);
        AdLogger.error("width = " + scaleWidth + " , height = " + scaleHeight + " , rate = " + rate);
        RelativeLayout.LayoutParams containerParam1 = new RelativeLayout.LayoutParams(scaleWidth, scaleHeight);
        containerParam1.addRule(RelativeLayout.CENTER_IN_PARENT);
        simpleDraweeView.setLayoutParams(containerParam1);
        // FIT_XY stretches the image to the scaled box regardless of aspect ratio; the hierarchy
        // applies the same scale type.
        simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_XY);
        simpleDraweeView.setTag("item_image");
        //设置加载状态的progressbar
        //动态设置图片使用的参数，比如，缩放类型，背景，progress等属性
        if(builder==null) {
            // Reused on later shows, so the fade and progress settings are fixed by the first
            // call.
            builder = new GenericDraweeHierarchyBuilder(mViewGroup.getContext().getResources());
            hierarchy = builder
                    .setFadeDuration(500)
                    .setProgressBarImage(new LoadingProgressDrawable())
                    .build();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        }
        simpleDraweeView.setHierarchy(hierarchy);

        relativeLayout2 = new RelativeLayout(mViewGroup.getContext());
        RelativeLayout.LayoutParams relativeParam2 = new RelativeLayout.LayoutParams(
                scaleWidth, scaleHeight);
        RelativeLayout.LayoutParams relativeParam3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // These WRAP_CONTENT params are replaced when the layout is added to the container, which
        // passes the image-sized centered params.
        relativeLayout2.setLayoutParams(relativeParam3);
        relativeLayout2.addView(simpleDraweeView);
        // The embedded image is added only when innersource is non-null. Empty position, width and
        // height fall back to 9, 180 and 180, and width and height go to the layout params as raw
        // pixels without ScreenInfo scaling. Its controller is built fresh each time and
        // autoplays, decoding all frames so animated images play.
        if(mAdPos.mediaInfoList.get(0).getInnersource()!=null){
            SimpleDraweeView simpleDraweeView2=(SimpleDraweeView)embedded(Integer.valueOf(!TextUtils.isEmpty(mAdPos.mediaInfoList.get(0).getInnermediapos())? mAdPos.mediaInfoList.get(0).getInnermediapos():"9"),Integer.valueOf(!TextUtils.isEmpty(mAdPos.mediaInfoList.get(0).getInnerwidth())? mAdPos.mediaInfoList.get(0).getInnerwidth():"180"), Integer.valueOf(!TextUtils.isEmpty(mAdPos.mediaInfoList.get(0).getInnerheight())? mAdPos.mediaInfoList.get(0).getInnerheight():"180"));
            Uri uri2 = Uri.parse(mAdPos.mediaInfoList.get(0).getInnersource());
            //下面就开始设置Uri了，但是这只是设置uri,如果没有解析图片还是无用的
            ImageDecodeOptions imageDecodeOptions2 = ImageDecodeOptions.newBuilder()
                    .setDecodeAllFrames(true)
                    .build();
            ImageRequest request2 = ImageRequestBuilder.newBuilderWithSource(uri2)
                    .setImageDecodeOptions(imageDecodeOptions2)
                    .build();//完成图片的加载
            simpleDraweeView2.setController(
                    Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request2)
                            .setAutoPlayAnimations(true)
                            .build());//实现gif等图片的播放
        }
        // Centers the image-sized inner layout inside the full-screen container.
        relativeParam2.addRule(RelativeLayout.CENTER_IN_PARENT);
        mContainerLayout.addView(relativeLayout2, relativeParam2);

        // Runs after the inner layout and the embedded views exist, which addAdHint requires.
        addAdHint();

        mContainerLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus, raising the container above its siblings
                // in the view group.
                mContainerLayout.bringToFront();
            }
        });

        Uri mUri = Uri.parse(source);

        //下面就开始设置Uri了，但是这只是设置uri,如果没有解析图片还是无用的
        ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.newBuilder()
                .setDecodeAllFrames(true)
                .build();
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(mUri)
                .setImageDecodeOptions(imageDecodeOptions)
                .build();//完成图片的加载

        // The controller is built again whenever the source changes, so a later showPauseAd with
        // the same source attaches that same controller, with its request and listener, to the new
        // image view.
        if(draweeController==null || !source.equals(mControllerSource)) {
            mControllerSource = source;
            draweeController = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                    .setAutoPlayAnimations(true) //设置自动播Gif动画
                    .setControllerListener(new BaseControllerListener() {
                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                            // These callbacks read the mContainerLayout field when they fire, so a
                            // reused controller reveals the latest container rather than the one
                            // that existed when the controller was built.
                            handleFinalImage(id, (ImageInfo) imageInfo, animatable);
                        }

                        @Override
                        public void onIntermediateImageSet(String id, Object imageInfo) {
                            handleIntermediateImage(id, (ImageInfo) imageInfo);
                        }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {
                            super.onIntermediateImageFailed(id, throwable);

                            AdLogger.error("AdPosPauseListener , showPauseAd()#onIntermediateImageFailed , message = " + throwable.getMessage());
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            super.onFailure(id, throwable);

                            // Failures are only logged; the container stays invisible and no
                            // report is made.
                            AdLogger.debug("AdPosPauseListener , showPauseAd()#onFailure , 暂停广告展示失败 messsage = " + throwable.getMessage());
                        }

                        public void handleIntermediateImage(String id, ImageInfo imageInfo) {
                            super.onIntermediateImageSet(id, imageInfo);

                            AdLogger.error("AdPosPauseListener , showPauseAd()#onIntermediateImageSet");
                        }

                        public void handleFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
                            super.onFinalImageSet(id, imageInfo, animatable);
                            // Only the final image reveals the container; intermediate images
                            // leave it hidden.
                            mContainerLayout.setVisibility(View.VISIBLE);
                            //上报接口
                            AdReporter.getInstance().report(mAdPos.mediaInfoList.get(0), mAdRegister, "0", "0", mAdPos.id);

                            AdLogger.error("AdPosPauseListener , showPauseAd()#onFinalImageSet , 暂停广告显示 , id = " + id + " , imageInfo = " + imageInfo);


                            AdLogger.error("AdPosPauseListener , showPauseAd(), success to report");
                        }
                    })
                    .build();
        }
        // The container is attached while still invisible; setting the controller afterwards
        // starts the load that eventually reveals it.
        mViewGroup.addView(mContainerLayout);
        simpleDraweeView.setController(draweeController);
        // Marks the container as attached so that the next stop, or the next showPauseAd, removes
        // it.
        isView = true;
    }
    public void stop() {
        // Does nothing unless a container is attached, so a second call in a row has no effect.
        if(isView){
            mViewGroup.removeView(mContainerLayout);
            isView=false;
        }
    }
}
