package com.selnolix.mirono.video.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start command: runs the app under Robolectric (the host) and drives it from standard input.
 * Usage: Start [--intent URI]   (see README)
 */
public class Start {
    public static void main(String[] args) {
        for (int i = 0; i + 1 < args.length; i++) {
            if ("--intent".equals(args[i])) {
                System.setProperty(HostSession.INTENT_PROPERTY, args[i + 1]);
            }
        }
        Result result = new JUnitCore().run(HostSession.class);
        result.getFailures().forEach(f -> System.out.println("host failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
