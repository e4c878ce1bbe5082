/*
 * Holds the settings for one log, read from its own properties file by loadConf. Each numeric
 * setting is clamped: a missing, blank, unparsable or out-of-range value falls back to a fixed
 * default instead of failing the load. AppName is mandatory, and Rule must contain a comma when
 * present. Client constructs it with a name and directory, calls loadConf, and reads the getters
 * only when that returned true.
 */
package com.pelvara.SDK;

import com.pelvara.util.LogUtils;

import java.util.Arrays;
import java.util.Map;

public class DataConfig {

    private String logName;
    private String appName;
    private int switchStatus;
    private long threshTime;
    private int threshhold;
    private String confSavePath;
    private int threshMax;

    /**
     * Comma-split values of the Rule key; stays null when the file has no Rule entry.
     */
    private String[] rule;

    public DataConfig(String logName, String confSavePath) {
        this.logName = logName;
        this.confSavePath = confSavePath;

    }

    public boolean loadConf() {
        Map<String, String> configMap;
        boolean result;
        ConfigRead configRead = new ConfigRead();
        configMap = ConfigRead.ReadProperties(logName, confSavePath);
        // Also covers a missing file, since ConfigRead returns an empty map on failure.
        if (configMap.isEmpty()) {
            LogUtils.e("data conf map is null");
            result = false;
        } else {
            // Without a non-blank AppName the load fails and no other setting is read.
            if (configMap.containsKey("AppName")) {
                if (configMap.get("AppName") == null || "".equals(configMap.get("AppName"))) {
                    result = false;
                } else {
                    appName = configMap.get("AppName");
                    if (configMap.containsKey("Rule")) {
                        // A rule with no comma fails the whole load, even though AppName was
                        // already stored.
                        if (configMap.get("Rule").contains(",")) {
                            rule = configMap.get("Rule").split(",");
                        } else {
                            LogUtils.e("data conf rule is null");
                            return false;
                        }
                    }
                    if (configMap.containsKey("SwitchStatus")) {
                        if (configMap.get("SwitchStatus") == null || "".equals(configMap.get("SwitchStatus"))) {
                            // Switch status accepts 1 to 4; blank, non-numeric or out-of-range
                            // values become 3, while an absent key becomes 4, so "7" gives 3.
                            switchStatus = 3;
                        } else {
                            try {
                                int temp = Integer.parseInt(configMap.get("SwitchStatus"));
                                if (temp > 0 && temp < 5) {
                                    switchStatus = temp;
                                } else {
                                    switchStatus = 3;
                                }
                            } catch (Exception e) {
                                switchStatus = 3;
                            }
                        }
                    } else {
                        switchStatus = 4;
                    }
                    // This key is spelled in lower camel case, unlike the others; the accepted
                    // range is 1 to 799, with default 300.
                    if (configMap.containsKey("threshMax")) {
                        if (configMap.get("threshMax") == null || "".equals(configMap.get("threshMax"))) {
                            threshMax = 300;
                        } else {
                            try {
                                int temp = Integer.parseInt(configMap.get("threshMax"));
                                if (temp > 0 && temp < 800) {
                                    threshMax = temp;
                                } else {
                                    threshMax = 300;
                                }
                            } catch (Exception e) {
                                threshMax = 300;
                            }
                        }
                    } else {
                        threshMax = 300;
                    }
                    if (configMap.containsKey("ThreshTime")) {
                        if (configMap.get("ThreshTime") == null || "".equals(configMap.get("ThreshTime"))) {
                            threshTime = 1800000;

                        } else {
                            try {
                                long temp = Long.parseLong(configMap.get("ThreshTime"));
                                // Bounds are exclusive: only values strictly between 10000 and
                                // 3600000 ms are kept, so "10000" falls back to 1800000 (30
                                // minutes).
                                if (temp > 10 * 1000 && temp < 3600 * 1000) {
                                    threshTime = temp;
                                } else {
                                    threshTime = 1000 * 60 * 30;
                                }
                            } catch (Exception e) {
                                threshTime = 1000 * 60 * 30;
                            }
                        }
                    } else {
                        threshTime = 1000 * 60 * 30;
                    }
                    if (configMap.containsKey("Threshhold")) {
                        if (configMap.get("Threshhold") == null || "".equals(configMap.get("Threshhold"))) {
                            threshhold = 200;
                        } else {
                            try {
                                int temp = Integer.parseInt(configMap.get("Threshhold"));
                                // Accepted range is 1 to 449; anything else becomes 200.
                                if (temp > 0 && temp < 450) {
                                    threshhold = temp;
                                } else {
                                    threshhold = 200;
                                }
                            } catch (Exception e) {
                                threshhold = 200;
                            }
                        }
                    } else {
                        threshhold = 200;
                    }
                    // Reaching here means AppName is set and every setting without a valid entry
                    // has received its default.
                    result = true;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    public String getLogName() {
        return logName;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    /**
     * Replaces the loaded rule array; getRule hands out the stored array itself, so a caller's
     * changes to it show up here.
     */
    public void setRule(String[] rule) {
        this.rule = rule;
    }

    public String[] getRule() {
        return rule;
    }

    public long getThreshTime() {
        return threshTime;
    }

    public int getThreshhold() {
        return threshhold;
    }

    public int getThreshMAX() {
        return threshMax;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * appName is not included in this text.
     */
    @Override
    public String toString() {
        return "DataConfig{" +
                "logName='" + logName + '\'' +
                ", switchStatus='" + switchStatus + '\'' +
                ", threshTime='" + threshTime + '\'' +
                ", threshhold='" + threshhold + '\'' +
                ", confSavePath='" + confSavePath + '\'' +
                ", threshMAX='" + threshMax + '\'' +
                ", rule=" + Arrays.toString(rule) +
                '}';
    }
}
