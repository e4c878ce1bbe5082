/*
 * Stand-in for the statistics collector (not the real service) that com.mirono.statistics reports to: it stores
 * every report it receives under /statistics/ (terminal app information, live reports, user actions, play
 * statistics) with its query parameters and body, prints it to standard error as one line ("statistics stand-in:
 * PATH QUERY BODY"), and answers "ok".
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatisticsStandIn {

    /** One received report. */
    public static final class Received {
        public final String path;
        public final String query;
        public final String body;

        Received(String path, String query, String body) {
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private static final List<Received> received = Collections.synchronizedList(new ArrayList<>());

    private StatisticsStandIn() {
    }

    static void register(StandInServer s) {
        s.handle("/statistics/", StatisticsStandIn::store);
    }

    /** The reports received so far. */
    public static List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private static void store(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
        }
        Received report = new Received(ex.getRequestURI().getPath(), ex.getRequestURI().getQuery(),
                body.toString(StandardCharsets.UTF_8.name()));
        received.add(report);
        System.err.println("statistics stand-in: " + report.path + " " + report.query + " " + report.body.replace('\n', ' '));
        byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }
}
