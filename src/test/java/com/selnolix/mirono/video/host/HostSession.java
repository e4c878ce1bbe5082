package com.selnolix.mirono.video.host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's session (not a test: Start runs it): launches the launcher activity, or JumpLoadingActivity with the
 * --intent data URI, then reads remote-control lines from standard input, dispatches each to the current activity,
 * runs the main looper, starts the activities the app starts, and prints what is on screen.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostSession {
    static final String INTENT_PROPERTY = "host.intent";
    static final String LAUNCHER = "com.selnolix.mirono.video.module.Main.view.MainActivity";
    static final String JUMP = "com.selnolix.mirono.video.module.JumpLoading.JumpLoadingActivity";

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();
    private final Set<SurfaceView> surfaces = new HashSet<>();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("stand-in server: " + StandInServer.start().baseUrl());
        say("application: " + app.getClass().getName());
        // the clock moves with real time (a looping animation must not run it ahead): frames come as it passes
        ShadowChoreographer.setPaused(true);
        String uri = System.getProperty(INTENT_PROPERTY);
        Intent first = uri != null ? new Intent(Intent.ACTION_VIEW, Uri.parse(uri)) : new Intent(Intent.ACTION_MAIN);
        first.setClassName(app, uri != null ? JUMP : LAUNCHER);
        launch(first, -1);
        // each frame, the windows that changed are drawn, as a device does (drawing runs scrolls and animations on),
        // after their scroll listeners heard of a scroll, and the surfaces on screen are handed out
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888));
        Choreographer.getInstance().postCallback(Choreographer.CALLBACK_COMMIT, new Runnable() {
            @Override
            public void run() {
                if (!stack.isEmpty()) {
                    for (View root : windows()) {
                        scrolled(root);
                    }
                    drawWindows(frame, true);
                }
                surfaces();
                Choreographer.getInstance().postCallback(Choreographer.CALLBACK_COMMIT, this, null);
            }
        }, null);
        settle();
        report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            try {
                command(line);
            } catch (RuntimeException e) {
                say("error: " + e);
            }
            settle();
            report();
        }
        say("session ended");
    }

    private void command(String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "text":
                View focused = window().findFocus();
                if (focused instanceof EditText) {
                    ((EditText) focused).append(arg);
                } else {
                    say("no text field has the focus");
                }
                break;
            case "shot":
                View root = top().getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                        Bitmap.Config.ARGB_8888);
                drawWindows(new Canvas(bitmap), false);
                try (FileOutputStream out = new FileOutputStream(arg)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                say("saved " + arg);
                break;
            case "intent": // another app opens the data URI, as `am start -d URI` would
                leave(stack.peek());
                launch(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)).setClassName(RuntimeEnvironment.getApplication(), JUMP), -1);
                break;
            case "broadcast": // ACTION [--es NAME TEXT] [--ei NAME NUMBER]..., as `am broadcast` would
                String[] words = arg.split("\\s+");
                Intent broadcast = new Intent(words[0]);
                for (int i = 1; i + 2 < words.length; i += 3) {
                    if ("--ei".equals(words[i])) {
                        broadcast.putExtra(words[i + 1], Integer.parseInt(words[i + 2]));
                    } else {
                        broadcast.putExtra(words[i + 1], words[i + 2]);
                    }
                }
                RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
                break;
            case "wait":
                pass(Long.parseLong(arg));
                break;
            case "hold": // KEY N: held down, N repeated key-downs after the first, then let go, as a remote sends
                String[] held = arg.split("\\s+");
                key(held[0], Integer.parseInt(held[1]));
                break;
            default:
                key(parts[0], 0);
        }
    }

    /** Lets ms of real time pass, the looper running as the clock moves. */
    private static void pass(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A key pressed, with repeats more key-downs at the remote's repeat pace while it is held, then let go. */
    private void key(String name, int repeats) throws InterruptedException {
        int code = name.matches("\\d") ? KeyEvent.KEYCODE_0 + Integer.parseInt(name) : KeyEvent.keyCodeFromString(name);
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            say("unknown command: " + name);
            return;
        }
        Dialog dialog = dialog(); // the window that has the keys as the key goes down gets them until it is let go
        long down = SystemClock.uptimeMillis();
        for (int repeat = 0; repeat <= repeats; repeat++) {
            if (repeat > 0) {
                pass(repeat == 1 ? ViewConfiguration.getKeyRepeatTimeout() : ViewConfiguration.getKeyRepeatDelay());
            }
            KeyEvent event = new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, code, repeat);
            boolean handled = dialog != null ? dialog.dispatchKeyEvent(event) : top().dispatchKeyEvent(event);
            int direction = direction(code);
            View focused = window().findFocus();
            if (!handled && direction != 0 && focused != null) {
                // what the view root does with an unhandled arrow key, on its way down: move the focus
                View next = focused.focusSearch(direction);
                if (next != null) {
                    next.requestFocus(direction);
                }
            } else if (!handled && direction != 0) {
                window().restoreDefaultFocus(); // nothing has the focus: the view root gives it to the first that takes it
            }
        }
        KeyEvent up = new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0);
        if (dialog != null) {
            dialog.dispatchKeyEvent(up);
        } else {
            top().dispatchKeyEvent(up);
        }
    }

    private static int direction(int code) {
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT: return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return View.FOCUS_RIGHT;
            default: return 0;
        }
    }

    /** Runs the looper and background work, starts started activities and closes finished ones, until calm. */
    private void settle() throws Exception {
        for (int round = 0; round < 20 && !stack.isEmpty(); round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean changed = false;
            // Robolectric hands the started activities back newest first: start them in the order the app did
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            List<ShadowActivity.IntentForResult> forResults = new ArrayList<>();
            for (ShadowActivity.IntentForResult r; (r = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                forResults.add(r);
            }
            for (Intent next : started) {
                int requestCode = -1;
                for (ShadowActivity.IntentForResult forResult : forResults) {
                    if (forResult.intent == next) {
                        requestCode = forResult.requestCode;
                    }
                }
                Entry running = next.getComponent() == null ? null : runningSingleTask(next.getComponent());
                if (running != null) {
                    bringToFront(running, next);
                } else if (next.getComponent() != null && inBuild(next.getComponent().getClassName())) {
                    leave(stack.peek());
                    launch(next, requestCode);
                } else {
                    say("not started (not in the build or no component): " + next);
                }
                changed = true;
            }
            // close finished activities, wherever they are in the stack (a screen that starts another and finishes)
            List<Entry> entries = new ArrayList<>(stack);
            for (int i = 0; i < entries.size(); i++) {
                Entry done = entries.get(i);
                if (!done.controller.get().isFinishing()) {
                    continue;
                }
                boolean wasTop = done == stack.peek();
                ShadowActivity shadow = shadowOf(done.controller.get());
                stack.remove(done);
                if (wasTop) {
                    leave(done);
                }
                done.controller.destroy();
                Entry below = i + 1 < entries.size() ? entries.get(i + 1) : null;
                if (below != null && done.requestCode >= 0) {
                    shadowOf(below.controller.get()).receiveResult(done.intent, shadow.getResultCode(), shadow.getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) {
                    stack.peek().controller.restart().resume().windowFocusChanged(true);
                }
                changed = true;
            }
            if (!changed && round > 2) {
                break;
            }
        }
    }

    /** The running instance of a screen the manifest makes singleTask, if any. */
    private Entry runningSingleTask(ComponentName component) throws PackageManager.NameNotFoundException {
        if (!component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())
                || RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).launchMode
                != ActivityInfo.LAUNCH_SINGLE_TASK) {
            return null;
        }
        for (Entry entry : stack) {
            if (entry.controller.get().getClass().getName().equals(component.getClassName())) {
                return entry;
            }
        }
        return null;
    }

    /** As a device starts a singleTask screen that runs: those above it close, it gets the intent and comes to the front. */
    private void bringToFront(Entry running, Intent intent) {
        leave(stack.peek());
        while (stack.peek() != running) {
            stack.pop().controller.destroy();
        }
        running.controller.newIntent(intent).restart().resume().windowFocusChanged(true);
    }

    /**
     * Draws the top activity's window and the windows over it (dialogs, pop-ups) where the window manager placed
     * them, dimming behind those that ask for it, as the screen shows them; a frame draws only the changed ones.
     */
    private void drawWindows(Canvas canvas, boolean changedOnly) {
        Rect screen = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        Rect at = new Rect();
        for (View root : windows()) {
            if (changedOnly && !root.isDirty()) {
                continue;
            }
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if (!changedOnly && (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            Gravity.apply(params.gravity, root.getWidth(), root.getHeight(), screen, params.x, params.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
    }

    /** As a device's view root does as it draws a frame in which a view scrolled: it tells the tree's listeners. */
    private static void scrolled(View root) {
        Object info = ReflectionHelpers.getField(root, "mAttachInfo");
        if (info != null && (boolean) ReflectionHelpers.getField(info, "mViewScrollChanged")) {
            ReflectionHelpers.setField(info, "mViewScrollChanged", false);
            ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(info, "mTreeObserver"), "dispatchOnScrollChanged");
        }
    }

    /** The windows on screen: the top activity's and those over it (dialogs, pop-ups), bottom first. */
    private List<View> windows() {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        List<View> shown = new ArrayList<>();
        if (stack.isEmpty()) {
            return shown;
        }
        for (View root : roots.subList(Math.max(0, roots.indexOf(top().getWindow().getDecorView())), roots.size())) {
            if (root.isShown()) {
                shown.add(root);
            }
        }
        return shown;
    }

    /**
     * As a device's window manager does: a SurfaceView on screen gets its surface (created, then its size), and
     * loses it once it is hidden, detached or under another screen.
     */
    private void surfaces() {
        Set<SurfaceView> onScreen = new HashSet<>();
        for (View root : windows()) {
            findSurfaces(root, onScreen);
        }
        for (SurfaceView gone : new ArrayList<>(surfaces)) {
            if (!onScreen.contains(gone)) {
                releaseSurface(gone);
            }
        }
        for (SurfaceView view : onScreen) {
            if (surfaces.add(view)) {
                ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.RGB_565, view.getWidth(), view.getHeight());
                }
            }
        }
    }

    /** As a device leaves a screen: it loses the focus and pauses, its window's surfaces go, then it stops. */
    private void leave(Entry entry) {
        entry.controller.windowFocusChanged(false).pause();
        for (SurfaceView view : new ArrayList<>(surfaces)) {
            if (view.getRootView() == entry.controller.get().getWindow().getDecorView()) {
                releaseSurface(view);
            }
        }
        entry.controller.stop();
    }

    private void releaseSurface(SurfaceView view) {
        surfaces.remove(view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceDestroyed(holder);
        }
    }

    private static void findSurfaces(View view, Set<SurfaceView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof SurfaceView) {
            found.add((SurfaceView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findSurfaces(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.push(new Entry(controller, intent, requestCode));
            // a device launches a screen in one go and lays its new window out on the next frame, long before a
            // server's answer comes; the local stand-ins answer faster than the host launches, so what other threads
            // post meanwhile waits behind a barrier until the window is laid out
            MessageQueue queue = Looper.getMainLooper().getQueue();
            int barrier = ReflectionHelpers.callInstanceMethod(queue, "postSyncBarrier");
            try {
                controller.setup();
                ViewParent root = controller.get().getWindow().getDecorView().getParent(); // its view root, once added
                if (root instanceof ViewRootImpl) {
                    ReflectionHelpers.callInstanceMethod(root, "doTraversal");
                }
            } finally {
                ReflectionHelpers.callInstanceMethod(queue, "removeSyncBarrier",
                        ReflectionHelpers.ClassParameter.from(int.class, barrier));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the window is attached
            controller.windowFocusChanged(true);
        } catch (ClassNotFoundException e) {
            say("not in the build: " + intent.getComponent().getClassName());
        }
    }

    /** The dialog showing over the activity, if any: it takes the keys and is what the screen shows. */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View window() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private Activity top() {
        return stack.peek().controller.get();
    }

    private void report() {
        if (stack.isEmpty()) {
            say("no activity left: the app has ended");
            return;
        }
        View root = window();
        View focused = root.findFocus();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        say("activity: " + top().getClass().getName() + (dialog() == null ? "" : " (a dialog over it has the keys)"));
        say("focus: " + (focused == null ? "none" : describe(focused)));
        say("texts: " + texts);
    }

    private static String describe(View view) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId()) + " ";
            } catch (RuntimeException e) {
                id = "#" + view.getId() + " ";
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return id + view.getClass().getSimpleName() + text;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static boolean inBuild(String className) {
        try {
            Class.forName(className, false, HostSession.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static void say(String line) {
        System.out.println("host> " + line);
        System.out.flush();
    }
}
