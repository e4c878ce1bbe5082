/*
 * Holds the pre-roll reply: the outer status and data.prev. Its materiel is a list, unlike the
 * single materiel in the pause and follow replies.
 */
package com.misavik.vmatch_player.sdk.bean;

import java.util.List;

/**
 * 前贴广告：{"status":1,"data":{"prev":{"status":1,"materiel":[{"url":"...","type":"image/jpeg","time":5}]}}}
 */
public class PrevBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Prev prev;

        public Prev getPrev() {
            return prev;
        }

        public static class Prev {
            private int status;
            /**
             * Null when the reply omits it and possibly empty, so check both before taking the
             * first item.
             */
            private List<MaterielBean> materiel;

            public int getStatus() {
                return status;
            }

            public List<MaterielBean> getMateriel() {
                return materiel;
            }

            public static class MaterielBean {
                private String url;
                private String type;
                /**
                 * An int, so a material without a time reads as 0.
                 */
                private int time;

                public String getUrl() {
                    return url;
                }

                public String getType() {
                    return type;
                }

                public int getTime() {
                    return time;
                }
            }
        }
    }
}
