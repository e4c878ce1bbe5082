/*
 * Builds the full endpoint URLs for the SDK's requests. Each URL is a fixed script name appended
 * to one shared base URL. Every constant is computed once, when the class is initialized, so
 * changing the system property after the class has loaded does not change these values.
 */
package com.misavik.vmatch_player.sdk.api;

/**
 * 接口地址
 */
public class ApiUrls {

    public static final String PLAY_INIT_URL = baseUrl() + "play_init.php";
    public static final String PLAY_PREV_URL = baseUrl() + "play_prev.php";
    public static final String PLAY_FOLLOWTIMES_URL = baseUrl() + "play_followtimes.php";
    public static final String PLAY_PAUSE_URL = baseUrl() + "play_pause.php";
    public static final String PLAY_FOLLOW_URL = baseUrl() + "play_follow.php";
    public static final String PLAY_PROGRAM_URL = baseUrl() + "play_program.php";
    public static final String PLAY_ACTION_URL = baseUrl() + "play_action.php";
    public static final String PLAY_STAT_URL = baseUrl() + "play_stat.php";
    public static final String AD_INFO_URL = baseUrl() + "ad_info.php";
    public static final String INTERACTION_INFO_URL = baseUrl() + "interaction_info.php";

    private static String baseUrl() {

        String result = "error";

        //固定使用第一个服务器地址
        switch (0) {
            // The switch selector is the constant 0, so only this branch runs.
            case 0:
                // the setting "standin.url", when set, points the SDK at this machine's ad server
                result = System.getProperty("standin.url", "http://api.prod-server.example") + "/API/smarttv/";
                break;

            case 1:
                result = "http://api.test-server.example/API/smarttv/";
                break;

            case 2:
                result = "http://api.staging-server.example/API/smarttv/";
                break;
        }

        return result;

    }

}
