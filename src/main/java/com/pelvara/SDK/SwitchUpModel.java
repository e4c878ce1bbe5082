package com.pelvara.SDK;

import com.pelvara.ThriftClient.KKClient;
import com.pelvara.common.beans.LogData;
import com.pelvara.common.beans.UploadResult;
import com.pelvara.util.GzipBytes;
import com.pelvara.util.KryoUtil;
import com.pelvara.util.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Decides when each log's stored rows go up, by the log's switch status: 1 at once, 2 once
 * Threshhold rows have gathered or ThreshTime has passed since its last upload, 3 and 4 not. The
 * token (the app's name on the server) and the common fields come from setSUM.
 */
public class SwitchUpModel {

    private static final SwitchUpModel instance = new SwitchUpModel();

    private final MapParse mapParse = MapParse.getInstance();
    private final Map<String, Long> lastUpload = new HashMap<String, Long>();
    private String token;
    private Map<String, String> common = new HashMap<String, String>();

    public static SwitchUpModel getInstance() {
        return instance;
    }

    public synchronized void setSUM(String token, Map<String, String> commonMap) {
        this.token = token;
        this.common = new HashMap<String, String>(commonMap);
    }

    /**
     * Uploads the logs that are due; returns the upload's status (2 = the server timed out).
     */
    public int switchModel(Map<String, DataConfig> configDataMap) {
        List<String> due = new ArrayList<String>();
        long now = System.currentTimeMillis();
        synchronized (configDataMap) {
            for (DataConfig config : configDataMap.values()) {
                String name = config.getLogName();
                long count = mapParse.count(name);
                if (count == 0) {
                    continue;
                }
                Long last = lastUpload.get(name);
                if (config.getSwitchStatus() == 1 || (config.getSwitchStatus() == 2
                        && (count >= config.getThreshhold() || last == null || now - last >= config.getThreshTime()))) {
                    due.add(name);
                }
            }
        }
        return upload(due);
    }

    /**
     * Uploads whatever is stored for the given logs (what was kept from before the config loaded).
     */
    public int sendAllData(List<String> allLog) {
        return upload(allLog);
    }

    private synchronized int upload(Collection<String> logNames) {
        Map<String, ByteBuffer> dataMap = new HashMap<String, ByteBuffer>();
        Map<String, Long> lastIds = new HashMap<String, Long>();
        for (String name : logNames) {
            MapParse.Batch batch = mapParse.read(name, common);
            if (batch == null) {
                continue;
            }
            try {
                byte[] bytes = GzipBytes.compress(KryoUtil.writeObject(new LogData(token, name, batch.rows)));
                dataMap.put(name, ByteBuffer.wrap(bytes));
                lastIds.put(name, batch.lastId);
            } catch (Exception e) {
                LogUtils.e("pack " + name + " E " + e);
            }
        }
        KKClient kkClient = KKClient.getInstance();
        dataMap.keySet().retainAll(kkClient.checkDataMap(dataMap));
        if (dataMap.isEmpty()) {
            return 0;
        }
        UploadResult result = kkClient.sendMapLog(dataMap);
        for (String name : result.getUploadlist()) {
            mapParse.delete(name, lastIds.get(name));
            lastUpload.put(name, System.currentTimeMillis());
        }
        return result.getStatus();
    }
}
