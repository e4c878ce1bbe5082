package com.selnolix.logincenter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A CallBack that records what it is told, and the test's ways to wait for the login centre's
 * background work (its answers come on the main looper) and to act as the user's phone.
 */
public class Answer<T> extends CallBack<T> {
    public final List<T> completed = new CopyOnWriteArrayList<>();
    public final List<String> errors = new CopyOnWriteArrayList<>();

    @Override
    public void onComplete(T t) {
        completed.add(t);
    }

    @Override
    public void onError(String msg) {
        errors.add(msg);
    }

    /** Runs the main looper (its clock too) until this has been completed count times. */
    public T await(int count) {
        for (int i = 0; i < 1000 && completed.size() < count; i++) {
            idle();
        }
        if (completed.size() < count) {
            fail("no answer " + count + "; errors " + errors);
        }
        return completed.get(count - 1);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A GET as the user's phone makes it; the HTTP status. */
    public static int phone(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        if (in != null) {
            in.close();
        }
        return status;
    }
}
