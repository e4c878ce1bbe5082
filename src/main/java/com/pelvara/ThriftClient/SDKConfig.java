/*
 * Loads SDK.properties from the classpath once, at class initialization, into a static Properties,
 * and serves key lookups plus a fixed SDK version string.
 */
package com.pelvara.ThriftClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SDKConfig {
	private static final Properties props = new Properties();
	private static final String configFile = "SDK.properties";
	private static final String SDKversion = "SDK_TV_M10";

    static
    {
        // On an IOException the stack trace is printed and props stays empty or partly filled.
        try (InputStream in = SDKConfig.class.getClassLoader().getResourceAsStream(
					configFile)) {
			props.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

    /**
     * Returns null for any key the file did not define.
     */
    public static String get(String key)
    {
        return props.getProperty(key);
    }

    public static String getSDKversion() {
        return SDKversion;
    }

}
