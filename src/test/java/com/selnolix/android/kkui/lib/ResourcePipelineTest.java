package com.selnolix.android.kkui.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selnolix.android.kkui.lib.base.KKBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The build's resource pipeline: the fixed ids of the kit's and the login centre's R classes
 * reach the resources aapt built; the kit's widgets on that build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {

    @Test
    public void kitViewReadsItsAttributes_loginCentreResourceResolvesByFixedId() {
        Application app = RuntimeEnvironment.getApplication();
        View loading = LayoutInflater.from(app).inflate(R.layout.kklarge_loading, null);
        KKLoadingProgressBar bar = (KKLoadingProgressBar) loading.findViewById(R.id.loadingProgressBar);
        assertEquals(0xFFF0F0F0, bar.getRingColor());
        assertEquals("系统错误，请稍后再试", app.getString(com.selnolix.logincenter.R.string.system_error));
    }

    /** The kit's dialog with a custom title, text and icon, and with action text and a reuse key. */
    @Test
    public void kitDialogShowsCustomTextWithIcon_actionTextTakesReuseKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KKDialog custom = new KKDialog.Builder(activity).setCustomTitle("标题").setCustomText("内容")
                .setIcon(R.drawable.kklib_empty_view_default).create();
        assertEquals("标题", ((TextView) custom.findViewById(R.id.tv_title1)).getText().toString());
        assertEquals("内容", ((TextView) custom.findViewById(R.id.tv_text1)).getText().toString());
        KKDialog action = new KKDialog.Builder(activity).setActionText("按确认键继续")
                .setReuseKeyOfOK(KeyEvent.KEYCODE_DPAD_CENTER).create();
        assertEquals("按确认键继续", ((TextView) action.findViewById(R.id.action_text)).getText().toString());
    }

    /** Enter on a kit button starts its ripple. */
    @Test
    public void kitButtonRippleStartsOnEnter() {
        KKButton button = new KKButton(Robolectric.buildActivity(Activity.class).setup().get());
        button.layout(0, 0, 200, 80);
        button.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(button.getKKRippleRadius() > 0);
    }

    /** A kit activity that never sets a content view gains and loses window focus. */
    @Test
    public void kitActivityWithoutContentViewTakesWindowFocus() {
        Robolectric.buildActivity(KKBaseActivity.class).setup().windowFocusChanged(true).windowFocusChanged(false);
    }
}
