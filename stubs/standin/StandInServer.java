/*
 * Stand-in server (not the project's product): one small HTTP server on a free loopback port that hosts the
 * endpoints of the services this machine can't reach (content API, account/BOSS, login centre, pay page, ads,
 * upgrade, error codes, reports). Each area registers its endpoints in registerAll(); each answers from the data
 * files in stubs/data and from what clients stored, never a fixed reply. start() publishes the server's address
 * as the system property "standin.url" (http://127.0.0.1:PORT), the setting the SDKs' configs read.
 */
package standin;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public final class StandInServer {
    public static final String URL_PROPERTY = "standin.url";
    private static StandInServer instance;

    private final HttpServer http;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }));
        registerAll();
        http.start();
    }

    /** Starts the server once per process; later calls return the running one. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            System.setProperty(URL_PROPERTY, instance.baseUrl());
        }
        return instance;
    }

    /** The folder of the data files the stand-ins load (system property "standin.data", default stubs/data). */
    public static File dataDir() {
        return new File(System.getProperty("standin.data", "stubs/data"));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void handle(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    private void registerAll() {
        // each area's stand-in adds its endpoints here
        PayStandIn.register(this);
        LogStandIn.register(this);
        VmatchStandIn.register(this);
        ProxyStandIn.register(this);
        CommonStandIn.register(this);
        AdStandIn.register(this);
        StatisticsStandIn.register(this);
        AccountStandIn.register(this);
        LoginStandIn.register(this);
        PlayerSdkStandIn.register(this);
        ContentStandIn.register(this);
    }
}
