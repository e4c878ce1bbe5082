package com.pelvara.ThriftClient;

import java.io.IOException;
import java.util.Properties;

public class SDKConfig {
	private static final Properties props = new Properties();
	private static final String configFile = "SDK.properties";
	private static final String SDKversion = "SDK_TV_M10";

    static
    {
        try {
			props.load(SDKConfig.class.getClassLoader().getResourceAsStream(
					configFile));
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

    public static String get(String key)
    {
        return props.getProperty(key);
    }

    public static String getSDKversion() {
        return SDKversion;
    }

}
