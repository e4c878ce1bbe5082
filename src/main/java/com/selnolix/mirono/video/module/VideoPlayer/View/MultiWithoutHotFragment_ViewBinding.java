/*
 * Binds MultiWithoutHotFragment to its inflated layout and releases it again. The constructor
 * looks up each of the ten buttons by id, attaches a debounced click listener that passes the
 * clicked view to onDramaClick, and then fills the fragment's three lists in button order 1 to 10,
 * so list position matches button number. unbind clears those lists, detaches every listener and
 * drops the target. The constructor must run on the UI thread with the root of the inflated
 * layout, and unbind may run only once.
 */
package com.selnolix.mirono.video.module.VideoPlayer.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

public class MultiWithoutHotFragment_ViewBinding<T extends MultiWithoutHotFragment> implements Unbinder {
    /**
     * Set until unbind; null marks the bindings as cleared.
     */
    protected T target;

    /**
     * Button references are kept so that unbind can detach their click listeners.
     */
    private View dramaBtn1View;
    private View dramaBtn2View;
    private View dramaBtn3View;
    private View dramaBtn4View;
    private View dramaBtn5View;
    private View dramaBtn6View;
    private View dramaBtn7View;
    private View dramaBtn8View;
    private View dramaBtn9View;
    private View dramaBtn10View;

    @UiThread
    public MultiWithoutHotFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and the description string
        // goes into that error message.
        view = Utils.findRequiredView(source, R.id.no_hot_drama_btn1, "method 'onDramaClick'");
        dramaBtn1View = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables
        // itself on the main thread, so a quick double press calls onDramaClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam throws if the clicked view is not a RelativeLayout, naming the method
                // and parameter in the message.
                target.onDramaClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onDramaClick", 0));
            }
        });
        // Buttons 2 to 10 are wired the same way; each listener hands over the clicked view, so
        // onDramaClick tells the buttons apart by id, not by which listener fired.
        view = Utils.findRequiredView(source, R.id.no_hot_drama_btn2, "method 'onDramaClick'");
        dramaBtn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDramaClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onDramaClick", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.no_hot_drama_btn3, "method 'onDramaClick'");
        dramaBtn3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDramaClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onDramaClick", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.no_hot_drama_btn4, "method 'onDramaClick'");
        dramaBtn4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDramaClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onDramaClick", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.no_hot_drama_btn5, "method 'onDramaClick'");
        dramaBtn5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDramaClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onDramaClick", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.no_hot_drama_btn6, "method 'onDramaClick'");
        dramaBtn6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDramaClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onDramaClick", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.no_hot_drama_btn7, "method 'onDramaClick'");
        dramaBtn7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDramaClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onDramaClick", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.no_hot_drama_btn8, "method 'onDramaClick'");
        dramaBtn8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDramaClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onDramaClick", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.no_hot_drama_btn9, "method 'onDramaClick'");
        dramaBtn9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDramaClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onDramaClick", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.no_hot_drama_btn10, "method 'onDramaClick'");
        dramaBtn10View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDramaClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onDramaClick", 0));
            }
        });
        // The argument order sets each button's list position; the same ids are used for the
        // listeners above, so each entry is the same view as the matching dramaBtnNView.
        // findRequiredViewAsType also checks the class.
        target.noHotDrama = Utils.listOf(
                Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.no_hot_drama_btn1, "field 'noHotDrama'", RelativeLayout.class),
                Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.no_hot_drama_btn2, "field 'noHotDrama'", RelativeLayout.class),
                Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.no_hot_drama_btn3, "field 'noHotDrama'", RelativeLayout.class),
                Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.no_hot_drama_btn4, "field 'noHotDrama'", RelativeLayout.class),
                Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.no_hot_drama_btn5, "field 'noHotDrama'", RelativeLayout.class),
                Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.no_hot_drama_btn6, "field 'noHotDrama'", RelativeLayout.class),
                Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.no_hot_drama_btn7, "field 'noHotDrama'", RelativeLayout.class),
                Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.no_hot_drama_btn8, "field 'noHotDrama'", RelativeLayout.class),
                Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.no_hot_drama_btn9, "field 'noHotDrama'", RelativeLayout.class),
                Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.no_hot_drama_btn10, "field 'noHotDrama'", RelativeLayout.class));
        // The number labels, in the same order, so numList position i labels noHotDrama position
        // i.
        target.numList = Utils.listOf(
                Utils.<TextView>findRequiredViewAsType(source, R.id.no_hot_drama_tv_1, "field 'numList'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.no_hot_drama_tv_2, "field 'numList'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.no_hot_drama_tv_3, "field 'numList'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.no_hot_drama_tv_4, "field 'numList'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.no_hot_drama_tv_5, "field 'numList'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.no_hot_drama_tv_6, "field 'numList'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.no_hot_drama_tv_7, "field 'numList'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.no_hot_drama_tv_8, "field 'numList'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.no_hot_drama_tv_9, "field 'numList'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.no_hot_drama_tv_10, "field 'numList'", TextView.class));
        // The play icons, in the same order, so the fragment can show or hide the icon for button
        // i.
        target.imageViews = Utils.listOf(
                Utils.<ImageView>findRequiredViewAsType(source, R.id.no_hot_drama_play_1, "field 'imageViews'", ImageView.class),
                Utils.<ImageView>findRequiredViewAsType(source, R.id.no_hot_drama_play_2, "field 'imageViews'", ImageView.class),
                Utils.<ImageView>findRequiredViewAsType(source, R.id.no_hot_drama_play_3, "field 'imageViews'", ImageView.class),
                Utils.<ImageView>findRequiredViewAsType(source, R.id.no_hot_drama_play_4, "field 'imageViews'", ImageView.class),
                Utils.<ImageView>findRequiredViewAsType(source, R.id.no_hot_drama_play_5, "field 'imageViews'", ImageView.class),
                Utils.<ImageView>findRequiredViewAsType(source, R.id.no_hot_drama_play_6, "field 'imageViews'", ImageView.class),
                Utils.<ImageView>findRequiredViewAsType(source, R.id.no_hot_drama_play_7, "field 'imageViews'", ImageView.class),
                Utils.<ImageView>findRequiredViewAsType(source, R.id.no_hot_drama_play_8, "field 'imageViews'", ImageView.class),
                Utils.<ImageView>findRequiredViewAsType(source, R.id.no_hot_drama_play_9, "field 'imageViews'", ImageView.class),
                Utils.<ImageView>findRequiredViewAsType(source, R.id.no_hot_drama_play_10, "field 'imageViews'", ImageView.class));
    }

    /**
     * Any subclass overriding unbind must call this one.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails here, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, the fragment methods that check noHotDrama for null do nothing instead of
        // touching the views.
        target.noHotDrama = null;
        target.numList = null;
        target.imageViews = null;

        // Removing each listener stops the button from keeping the fragment reachable through the
        // listener's reference to target.
        dramaBtn1View.setOnClickListener(null);
        dramaBtn1View = null;
        dramaBtn2View.setOnClickListener(null);
        dramaBtn2View = null;
        dramaBtn3View.setOnClickListener(null);
        dramaBtn3View = null;
        dramaBtn4View.setOnClickListener(null);
        dramaBtn4View = null;
        dramaBtn5View.setOnClickListener(null);
        dramaBtn5View = null;
        dramaBtn6View.setOnClickListener(null);
        dramaBtn6View = null;
        dramaBtn7View.setOnClickListener(null);
        dramaBtn7View = null;
        dramaBtn8View.setOnClickListener(null);
        dramaBtn8View = null;
        dramaBtn9View.setOnClickListener(null);
        dramaBtn9View = null;
        dramaBtn10View.setOnClickListener(null);
        dramaBtn10View = null;

        this.target = null;
    }
}
