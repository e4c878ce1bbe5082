/*
 * Shows up to four ad images side by side and reports them. The constructor builds a horizontal
 * row of four equal-width clickable containers, each holding a rounded Fresco drawee, all
 * invisible at first. setData accepts only a four-entry map and looks up four fixed position ids
 * in order. Each position with an image source goes into the next free slot: its first media item
 * is loaded, the slot is made visible, a report is sent through AdReporter and a click listener is
 * attached. filledCount and clickedContainer persist across calls. A click hands the media item to
 * AdJumper and, for some skip types, sends a second report.
 */
package com.belsalio.sdk.core.view;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belsalio.sdk.core.AdReporter;
import com.belsalio.sdk.core.R;
import com.belsalio.sdk.core.base.AdPos;
import com.belsalio.sdk.core.base.AdRegister;
import com.belsalio.sdk.core.base.MediaInfo;
import com.belsalio.sdk.core.controller.DefaultAdController;
import com.belsalio.sdk.core.util.AdJumper;
import com.belsalio.sdk.core.report.ReportSender;
import com.belsalio.sdk.core.util2.AdLogger;

import java.util.HashMap;

public class RecommendedAdView extends LinearLayout {
    /**
     * Slot containers in left-to-right order; slot N holds image N, and setData fills them in that
     * order.
     */
    private LinearLayout firstContainer;
    private LinearLayout secondContainer;
    private LinearLayout thirdContainer;
    private LinearLayout fourthContainer;
    private SimpleDraweeView firstImage;
    private SimpleDraweeView secondImage;
    private SimpleDraweeView thirdImage;
    private SimpleDraweeView fourthImage;
    /**
     * Passed to every AdReporter.report call, both when a slot is displayed and when it is
     * clicked.
     */
    private AdRegister adRegister;

    private Context context;
    private HashMap<String, AdPos> positionMap;
    /**
     * Number of slots filled so far, from 0 to 4. It selects the slot in setData and only goes up
     * in the shown code, so a later setData call starts at the next free slot instead of the
     * first.
     */
    private int filledCount = 0;
    private String reportUrl;
    private ReportSender adConfig;
    /**
     * The container that most recently got a listener. setClickListener skips a container equal to
     * this one, so the same container is not wired twice in a row.
     */
    private LinearLayout clickedContainer;

    /**
     * initView runs before adRegister is assigned. That order works because adRegister is only
     * read later, in setData and in click handlers. The context is kept for AdJumper when a slot
     * is clicked.
     */
    public RecommendedAdView(Context context, AdRegister adRegister) {
        super(context);
        this.context = context;
        initView(context);
        this.adRegister = adRegister;
    }

	/**
	 * Containers start INVISIBLE rather than GONE, so an unfilled slot still keeps its quarter of
	 * the width and the filled slots do not stretch.
	 */
	private void initView(Context context) {
        AdLogger.debug("RecommendedADView , initView()");
        adConfig = ReportSender.getInstance();
        this.setOrientation(LinearLayout.HORIZONTAL);

        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        firstContainer = new LinearLayout(context);
        secondContainer = new LinearLayout(context);
        thirdContainer = new LinearLayout(context);
        fourthContainer = new LinearLayout(context);

        firstContainer.setVisibility(INVISIBLE);
        secondContainer.setVisibility(INVISIBLE);
        thirdContainer.setVisibility(INVISIBLE);
        fourthContainer.setVisibility(INVISIBLE);

        // One params object is shared by all four containers. Width 0 with weight 1 splits the row
        // evenly after margins, so a 1000 px row minus 4 x 2 px of margin gives each container 248
        // px.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(1, 1, 1, 1);

        firstContainer.setPadding(0, 0, 0, 0);
        firstContainer.setLayoutParams(layoutParams);
        secondContainer.setLayoutParams(layoutParams);
        thirdContainer.setLayoutParams(layoutParams);
        fourthContainer.setLayoutParams(layoutParams);

        // Each container gets its own selector instance, so the pressed and focused states of one
        // slot are drawn independently of the others.
        Drawable drawableOne = getResources().getDrawable(R.drawable.dashiye_selector);
        firstContainer.setBackgroundDrawable(drawableOne);

        // Clickable and focusable so the selector receives pressed and focused states. Because
        // focusable-in-touch-mode is also set, Android's View lets a tap on an unfocused container
        // take focus, and it performs the click only when that tap did not take focus.
        firstContainer.setClickable(true);
        firstContainer.setFocusable(true);
        firstContainer.setFocusableInTouchMode(true);

        Drawable drawableTwo = getResources().getDrawable(R.drawable.dashiye_selector);
        secondContainer.setBackgroundDrawable(drawableTwo);
        secondContainer.setClickable(true);
        secondContainer.setFocusable(true);
        secondContainer.setFocusableInTouchMode(true);

        Drawable drawableThree = getResources().getDrawable(R.drawable.dashiye_selector);
        thirdContainer.setBackgroundDrawable(drawableThree);
        thirdContainer.setClickable(true);
        thirdContainer.setFocusable(true);
        thirdContainer.setFocusableInTouchMode(true);

        Drawable drawableFour = getResources().getDrawable(R.drawable.dashiye_selector);
        fourthContainer.setBackgroundDrawable(drawableFour);
        fourthContainer.setClickable(true);
        fourthContainer.setFocusable(true);
        fourthContainer.setFocusableInTouchMode(true);

        firstContainer.setGravity(Gravity.CENTER);
        secondContainer.setGravity(Gravity.CENTER);
        thirdContainer.setGravity(Gravity.CENTER);
        fourthContainer.setGravity(Gravity.CENTER);

        firstImage = new SimpleDraweeView(context);
        secondImage = new SimpleDraweeView(context);
        thirdImage = new SimpleDraweeView(context);
        fourthImage = new SimpleDraweeView(context);

        // The shared MATCH_PARENT params make each image fill its container.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        firstImage.setLayoutParams(lp);
        secondImage.setLayoutParams(lp);
        thirdImage.setLayoutParams(lp);
        fourthImage.setLayoutParams(lp);

        // One RoundingParams object is reused by all four hierarchies; Fresco reads this radius in
        // pixels.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(13.4f);
        PointF pointF = new PointF(0.5f, 0.5f);
        // Only the first image uses FOCUS_CROP around the (0.5, 0.5) point, which crops around the
        // image's center; the other three use FIT_XY and stretch to the container. Each view gets
        // its own hierarchy because a Fresco hierarchy's drawables belong to a single view.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(500)
                .setActualImageFocusPoint(pointF)
                .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                .setRoundingParams(roundingParams)
                .build();

        firstImage.setHierarchy(hierarchy);
        GenericDraweeHierarchy hierarchy2 = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(500)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setRoundingParams(roundingParams)
                .build();

        secondImage.setHierarchy(hierarchy2);
        secondImage.setScaleType(ImageView.ScaleType.FIT_XY);
        GenericDraweeHierarchy hierarchy3 = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(500)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setRoundingParams(roundingParams)
                .build();
        thirdImage.setHierarchy(hierarchy3);
        thirdImage.setScaleType(ImageView.ScaleType.FIT_XY);

        GenericDraweeHierarchy hierarchy4 = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(500)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setRoundingParams(roundingParams)
                .build();
        fourthImage.setHierarchy(hierarchy4);
        fourthImage.setScaleType(ImageView.ScaleType.FIT_XY);

        firstContainer.addView(firstImage);
        secondContainer.addView(secondImage);
        thirdContainer.addView(thirdImage);
        fourthContainer.addView(fourthImage);

        // The add order fixes the left-to-right order that filledCount values 0 to 3 map onto.
        addView(firstContainer);
        addView(secondContainer);
        addView(thirdContainer);
        addView(fourthContainer);
    }

    /**
     * Attaches the click behaviour for one filled slot. Each click reads the first media item of
     * the captured position and passes it, with its skip type and the controller's simple name, to
     * AdJumper. It then sends an extra report with "1" for skip types "1", "2" or "3". So a skip
     * type of "2" jumps and reports, while "0" only jumps.
     */
    private void setClickListener(final LinearLayout container, final AdPos adPos) {
        if (null != container && clickedContainer != container) {
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != adPos) {
                        if (null != adPos.mediaInfoList && null != adPos.mediaInfoList.get(0)) {
                            MediaInfo mediaInfo = adPos.mediaInfoList.get(0);
                            String skiptype = mediaInfo.getSkiptype();
                            AdLogger.debug("AdController , open() , skipType = " + skiptype);
                            AdJumper jumper = new AdJumper();
                            String controllerName = DefaultAdController.class.getSimpleName();
                            jumper.jump(controllerName, context, mediaInfo, skiptype, true);

                            if ("1".equals(skiptype) || "2".equals(skiptype) || "3".equals(skiptype)) {
                                // 如果执行到里面，则表示需要二级跳转上报调用接口
                            	AdLogger.debug("二级跳转汇报");
                            	AdReporter.getInstance().report(adPos.mediaInfoList.get(0), adRegister,"1", "0",adPos.id);
                            }
                        }
                    }
                }
            });
            // Recorded after wiring; a later call with this same container then does nothing until
            // another container has been wired.
            clickedContainer = container;
        }
    }

    /**
     * Creates the map on the first call and returns that same instance afterwards. setData reads
     * only the map passed to it, not this one.
     */
    public HashMap<String, AdPos> getHashMap() {
        if (null == positionMap) {
            positionMap = new HashMap<String, AdPos>();
        }
        return this.positionMap;
    }

    /**
     * Synchronized on the view so two calls cannot interleave their reads and increments of
     * filledCount. A map whose size is not exactly 4 is ignored, with nothing shown or reported.
     */
    public synchronized void setData(HashMap<String, AdPos> hashMap) {
        AdLogger.debug("RecommendedADView , setData()");
        if (4 == hashMap.size()) {
            String[] positionIds = new String[] {
                    "13161810", "13161811", "13161812", "13161813"
            };
            AdPos adPos = null;
            // Slots are packed. A position without a usable image source is still reported but
            // takes no slot, so the next position moves left. For example, if the second id has no
            // source, the third id's image goes into the second slot. Every non-null position with a
            // media list is reported with action "0", shown or not, until four slots are filled; after that
            // nothing is shown or reported.
            for (int i = 0; i < hashMap.size(); i++) {
                // The loop bound equals 4 here, so each of the four ids is looked up once, in
                // order. If the map's keys differ from these ids, get returns null for that id and
                // the position is skipped without a report.
                adPos = hashMap.get(positionIds[i]);
                if (null != adPos) {
                    // The four branches are identical except for the target image and container.
                    // If an earlier call left filledCount at 2, the first usable position of this
                    // call goes to the third slot.
                    if (0 == filledCount) {
                        // A slot is filled only when the list exists, its first item is non-null
                        // and that item's source is non-empty. A null list skips both display and
                        // report.
                        if (null != adPos.mediaInfoList && null != adPos.mediaInfoList.get(0) &&
                                !TextUtils.isEmpty(adPos.mediaInfoList.get(0).getSource())) {

                            Uri uri = Uri.parse(adPos.mediaInfoList.get(0).getSource());
                            // Decoding all frames and auto-playing animations lets an animated
                            // source run in the slot as soon as it loads; a still image is shown
                            // as is.
                            ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.newBuilder()
                                    .setDecodeAllFrames(true)
                                    .build();

                            ImageRequest request = ImageRequestBuilder
                                    .newBuilderWithSource(uri)
                                    .setImageDecodeOptions(imageDecodeOptions)
                                    .build();
                            AbstractDraweeController mDraweeController = Fresco
                                    .newDraweeControllerBuilder()
                                    .setImageRequest(request)
                                    .setAutoPlayAnimations(true)
                                    .build();

                            // Setting a new controller replaces any request already attached to
                            // this drawee.
                            firstImage.setController(mDraweeController);

                            firstContainer.setVisibility(VISIBLE);

                            LinearLayout linearLayout = firstContainer;
                            // 上报
                            AdReporter.getInstance().report(adPos.mediaInfoList.get(0), adRegister,"0", "0",adPos.id);
                            // The listener is attached only after the display report, and only if
                            // this container differs from clickedContainer.
                            setClickListener(linearLayout, adPos);

                            // Moves the next usable position into the next slot to the right.
                            filledCount++;
                        } else if (null != adPos.mediaInfoList) {
                            // 上报
                            AdReporter.getInstance().report(adPos.mediaInfoList.get(0), adRegister,"0", "0",adPos.id);
                        }
                    } else if (1 == filledCount) {
                        if (null != adPos.mediaInfoList && null != adPos.mediaInfoList.get(0) &&
                                !TextUtils.isEmpty(adPos.mediaInfoList.get(0).getSource())) {
                            Uri uri = Uri.parse(adPos.mediaInfoList.get(0).getSource());

                            ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.newBuilder()
                                    .setDecodeAllFrames(true)
                                    .build();

                            ImageRequest request = ImageRequestBuilder
                                    .newBuilderWithSource(uri)
                                    .setImageDecodeOptions(imageDecodeOptions)
                                    .build();
                            AbstractDraweeController mDraweeController = Fresco
                                    .newDraweeControllerBuilder()
                                    .setImageRequest(request)
                                    .setAutoPlayAnimations(true)
                                    .build();
                            // Same steps as the first slot, aimed at the second image and
                            // container.
                            secondImage.setController(mDraweeController);
                            secondContainer.setVisibility(VISIBLE);

                            LinearLayout linearLayout = secondContainer;

                            // 上报
                            AdReporter.getInstance().report(adPos.mediaInfoList.get(0), adRegister,"0", "0",adPos.id);
                            setClickListener(linearLayout, adPos);

                            filledCount++;
                        } else if (null != adPos.mediaInfoList) {
                            // 上报
                            AdReporter.getInstance().report(adPos.mediaInfoList.get(0), adRegister,"0", "0",adPos.id);
                        }
                    } else if (2 == filledCount) {
                        if (null != adPos.mediaInfoList && null != adPos.mediaInfoList.get(0) &&
                                !TextUtils.isEmpty(adPos.mediaInfoList.get(0).getSource())) {
                            Uri uri = Uri.parse(adPos.mediaInfoList.get(0).getSource());
                            ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.newBuilder()
                                    .setDecodeAllFrames(true)
                                    .build();

                            ImageRequest request = ImageRequestBuilder
                                    .newBuilderWithSource(uri)
                                    .setImageDecodeOptions(imageDecodeOptions)
                                    .build();
                            AbstractDraweeController mDraweeController = Fresco
                                    .newDraweeControllerBuilder()
                                    .setImageRequest(request)
                                    .setAutoPlayAnimations(true)
                                    .build();
                            // Third slot; the increment below takes filledCount to 3.
                            thirdImage.setController(mDraweeController);
                            thirdContainer.setVisibility(VISIBLE);

                            LinearLayout linearLayout = thirdContainer;

                            // 上报
                            AdReporter.getInstance().report(adPos.mediaInfoList.get(0), adRegister,"0", "0",adPos.id);

                            setClickListener(linearLayout, adPos);

                            filledCount++;
                        } else if (null != adPos.mediaInfoList) {
                            // 上报
                            AdReporter.getInstance().report(adPos.mediaInfoList.get(0), adRegister,"0", "0",adPos.id);
                        }
                    } else if (3 == filledCount) {
                        if (null != adPos.mediaInfoList && null != adPos.mediaInfoList.get(0) &&
                                !TextUtils.isEmpty(adPos.mediaInfoList.get(0).getSource())) {
                            Uri uri = Uri.parse(adPos.mediaInfoList.get(0).getSource());
                            ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.newBuilder()
                                    .setDecodeAllFrames(true)
                                    .build();

                            ImageRequest request = ImageRequestBuilder
                                    .newBuilderWithSource(uri)
                                    .setImageDecodeOptions(imageDecodeOptions)
                                    .build();
                            AbstractDraweeController mDraweeController = Fresco
                                    .newDraweeControllerBuilder()
                                    .setImageRequest(request)
                                    .setAutoPlayAnimations(true)
                                    .build();
                            // Last slot; the increment below takes filledCount to 4, which matches
                            // none of the four branches.
                            fourthImage.setController(mDraweeController);
                            fourthContainer.setVisibility(VISIBLE);

                            LinearLayout linearLayout = fourthContainer;

                            // 上报
                            AdReporter.getInstance().report(adPos.mediaInfoList.get(0), adRegister,"0", "0",adPos.id);

                            setClickListener(linearLayout, adPos);

                            filledCount++;
                        } else if (null != adPos.mediaInfoList) {
                            // 上报
                            AdReporter.getInstance().report(adPos.mediaInfoList.get(0), adRegister,"0", "0",adPos.id);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置上报的地址
     */
    public void setReportUrl(String url) {
        this.reportUrl = url;
    }
}
