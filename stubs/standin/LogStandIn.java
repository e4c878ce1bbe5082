/*
 * Stand-in for the log server of the pelvara log client (not the real service): a Thrift server (framed transport,
 * binary protocol, LogService) on a free loopback port. getConf hands out the log config of stubs/data/log.properties
 * (an AppConf, Kryo-serialized and gzipped); sendLog unpacks each LogData and stores its rows, which rows(logName)
 * returns, and prints each row to standard error ("log stand-in: TABLE {field=value, ...}"). Its address ("127.0.0.1:PORT") goes to the system property "pelvara.log.server", the setting KKClient reads.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvara.ThriftClient.LogConf;
import com.pelvara.common.beans.LogData;
import com.pelvara.common.logservice.AppConf;
import com.pelvara.common.logservice.LogService;
import com.pelvara.util.GzipBytes;
import com.pelvara.util.KryoUtil;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.transport.TServerSocket;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class LogStandIn implements LogService.Iface {
    public static final String ADDRESS_PROPERTY = "pelvara.log.server";

    private static final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();
    private static LogStandIn instance;

    private final Properties conf = new Properties();

    private LogStandIn() throws IOException {
        try (InputStream in = new FileInputStream(new File(StandInServer.dataDir(), "log.properties"))) {
            conf.load(in);
        }
    }

    /** Starts the Thrift server once, beside the HTTP stand-in server. */
    static synchronized void register(StandInServer s) {
        if (instance != null) {
            return;
        }
        try {
            instance = new LogStandIn();
            TServerSocket socket = new TServerSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            final TThreadPoolServer server = new TThreadPoolServer(new TThreadPoolServer.Args(socket)
                    .processor(instance.processor())
                    .transportFactory(new TFramedTransport.Factory())
                    .protocolFactory(new TBinaryProtocol.Factory())
                    .executorService(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "standin-log");
                        t.setDaemon(true);
                        return t;
                    })));
            Thread serve = new Thread(server::serve, "standin-log-server");
            serve.setDaemon(true);
            serve.start();
            System.setProperty(ADDRESS_PROPERTY, "127.0.0.1:" + socket.getServerSocket().getLocalPort());
        } catch (Exception e) {
            throw new IllegalStateException("log stand-in did not start", e);
        }
    }

    /** The rows received so far for the log. */
    public static List<Map<String, String>> rows(String logName) {
        List<Map<String, String>> rows = received.get(logName);
        return rows == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(rows);
    }

    @Override
    public boolean sendLog(String appName, int type, String logName, ByteBuffer data) throws TException {
        try {
            byte[] bytes = new byte[data.remaining()];
            data.get(bytes);
            LogData logData = (LogData) KryoUtil.readObject(GzipBytes.uncompress(bytes));
            if (!conf.getProperty("app_token").equals(logData.getAppName()) || !logName.equals(logData.getLogName())
                    || conf.getProperty("log." + logName) == null) {
                return false;
            }
            List<Map<String, String>> rows = new Gson().fromJson(logData.getData(),
                    new TypeToken<List<Map<String, String>>>() { }.getType());
            received.computeIfAbsent(logName, k -> Collections.synchronizedList(new ArrayList<>())).addAll(rows);
            for (Map<String, String> row : rows) {
                System.err.println("log stand-in: " + logName + " " + row);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** One byte: unknown app token; empty: the client has this config version; else the config. */
    @Override
    public ByteBuffer getConf(String appToken, int cVersion, String info, int type) throws TException {
        if (!conf.getProperty("app_token").equals(appToken)) {
            return ByteBuffer.wrap(new byte[1]);
        }
        int version = Integer.parseInt(conf.getProperty("s_version"));
        if (cVersion == version) {
            return ByteBuffer.allocate(0);
        }
        Map<String, LogConf> logs = new HashMap<>();
        for (String key : conf.stringPropertyNames()) {
            if (key.startsWith("log.")) {
                String[] f = conf.getProperty(key).split("\\|");
                logs.put(key.substring(4), new LogConf(f[0], f[1], f[3], f[2], null));
            }
        }
        AppConf appConf = new AppConf(appToken, Integer.parseInt(conf.getProperty("app_status")),
                Integer.parseInt(conf.getProperty("thresh_max")), version, logs);
        try {
            return ByteBuffer.wrap(GzipBytes.compress(KryoUtil.writeObject(appConf)));
        } catch (IOException e) {
            throw new TException(e);
        }
    }

    private TProcessor processor() {
        return new TProcessor() {
            @Override
            public boolean process(TProtocol in, TProtocol out) throws TException {
                TMessage msg = in.readMessageBegin();
                TBase<?, ?> result;
                if ("sendLog".equals(msg.name)) {
                    LogService.sendLog_args args = new LogService.sendLog_args();
                    args.read(in);
                    in.readMessageEnd();
                    LogService.sendLog_result r = new LogService.sendLog_result();
                    r.success = sendLog(args.appName, args.type, args.logName, args.data);
                    r.setSuccessIsSet(true);
                    result = r;
                } else if ("getConf".equals(msg.name)) {
                    LogService.getConf_args args = new LogService.getConf_args();
                    args.read(in);
                    in.readMessageEnd();
                    LogService.getConf_result r = new LogService.getConf_result();
                    r.success = getConf(args.appToken, args.cVersion, args.info, args.type);
                    result = r;
                } else {
                    TProtocolUtil.skip(in, TType.STRUCT);
                    in.readMessageEnd();
                    out.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
                    new TApplicationException(TApplicationException.UNKNOWN_METHOD, "unknown method " + msg.name).write(out);
                    out.writeMessageEnd();
                    out.getTransport().flush();
                    return true;
                }
                out.writeMessageBegin(new TMessage(msg.name, TMessageType.REPLY, msg.seqid));
                result.write(out);
                out.writeMessageEnd();
                out.getTransport().flush();
                return true;
            }
        };
    }
}
