/*
 * Binds a TabHorizontalFragment to its inflated layout. The constructor finds the scroller, the
 * three fixed tiles and the eight posters by id, writes them into the fragment's protected fields,
 * and gives each poster a click listener that calls onClickPoster. Each lookup throws if an id is
 * missing or the view has the wrong type. unbind reverses this by clearing the fields, removing
 * the listeners and dropping the target. A second call to unbind throws.
 */
package com.selnolix.mirono.video.module.Main.fragment.horizontal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.widget.MainPosterView.MainPosterView;
import com.open.androidtvwidget.view.SmoothHorizontalScrollView;

public class TabHorizontalFragment_ViewBinding<T extends TabHorizontalFragment> implements Unbinder {
    /**
     * The fragment being bound; null after unbind, which marks the bindings as cleared.
     */
    protected T target;

    /**
     * Each poster is kept here so unbind can remove its click listener.
     */
    private View posterView1;
    private View posterView2;
    private View posterView3;
    private View posterView4;
    private View posterView5;
    private View posterView6;
    private View posterView7;
    private View posterView8;

    @UiThread
    public TabHorizontalFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string names the field in the error thrown when the id is missing or the
        // type does not match.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view, "field 'scrollView'", SmoothHorizontalScrollView.class);
        target.history = Utils.findRequiredViewAsType(source, R.id.layout_3, "field 'history'", RelativeLayout.class);
        target.lastVideo = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'lastVideo'", RelativeLayout.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'search'", RelativeLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.poster_1, "method 'onClickPoster'");
        posterView1 = view;
        // The library's debouncing listener ignores further clicks until a reset posted to the
        // main thread runs, so a quick double press opens one page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPoster(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.poster_2, "method 'onClickPoster'");
        posterView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPoster(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.poster_3, "method 'onClickPoster'");
        posterView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPoster(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.poster_4, "method 'onClickPoster'");
        posterView4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPoster(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.poster_5, "method 'onClickPoster'");
        posterView5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPoster(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.poster_6, "method 'onClickPoster'");
        posterView6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPoster(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.poster_7, "method 'onClickPoster'");
        posterView7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPoster(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.poster_8, "method 'onClickPoster'");
        posterView8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPoster(p0);
            }
        });

        // The order of listOf fixes index i as poster i+1, which onFilmList and onClickPoster rely
        // on to match views with data.
        target.posterList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.poster_1, "field 'posterList'", MainPosterView.class),
                Utils.findRequiredViewAsType(source, R.id.poster_2, "field 'posterList'", MainPosterView.class),
                Utils.findRequiredViewAsType(source, R.id.poster_3, "field 'posterList'", MainPosterView.class),
                Utils.findRequiredViewAsType(source, R.id.poster_4, "field 'posterList'", MainPosterView.class),
                Utils.findRequiredViewAsType(source, R.id.poster_5, "field 'posterList'", MainPosterView.class),
                Utils.findRequiredViewAsType(source, R.id.poster_6, "field 'posterList'", MainPosterView.class),
                Utils.findRequiredViewAsType(source, R.id.poster_7, "field 'posterList'", MainPosterView.class),
                Utils.findRequiredViewAsType(source, R.id.poster_8, "field 'posterList'", MainPosterView.class));
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.scrollView = null;
        target.history = null;
        target.lastVideo = null;
        target.search = null;
        // After this, the fragment's view fields are null, so its methods that skip null checks
        // must not run.
        target.posterList = null;

        // Removing each listener stops the view from holding a reference to the fragment.
        posterView1.setOnClickListener(null);
        posterView1 = null;
        posterView2.setOnClickListener(null);
        posterView2 = null;
        posterView3.setOnClickListener(null);
        posterView3 = null;
        posterView4.setOnClickListener(null);
        posterView4 = null;
        posterView5.setOnClickListener(null);
        posterView5 = null;
        posterView6.setOnClickListener(null);
        posterView6 = null;
        posterView7.setOnClickListener(null);
        posterView7 = null;
        posterView8.setOnClickListener(null);
        posterView8 = null;

        // The target is cleared last, so a repeat call reaches the guard above.
        this.target = null;
    }
}
