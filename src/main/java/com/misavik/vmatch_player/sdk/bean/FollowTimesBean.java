/*
 * Holds the reply that lists when companion ads fall due: an int status, and data.follow with its
 * own status and the times as strings. Absent parts read as null and absent statuses as 0.
 */
package com.misavik.vmatch_player.sdk.bean;

import java.util.List;

/**
 * 伴随时间列表：{"status":1,"data":{"follow":{"status":1,"times":["00:01:00",...]}}}
 */
public class FollowTimesBean {
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private Follow follow;

        public Follow getFollow() {
            return follow;
        }

        public static class Follow {
            private int status;
            private List<String> times;

            public int getStatus() {
                return status;
            }

            public List<String> getTimes() {
                return times;
            }
        }
    }
}
