/*
 * Holds the pause-ad reply: the outer status, then data.pause with its own status, then a single
 * materiel.
 */
package com.misavik.vmatch_player.sdk.bean;

/**
 * 暂停广告：{"status":1,"data":{"pause":{"status":1,"materiel":{"url":"...","location":"middle"}}}}
 */
public class PauseBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Pause pause;

        public Pause getPause() {
            return pause;
        }

        public static class Pause {
            /**
             * Read separately from the outer status. An absent one is 0.
             */
            private int status;
            private MaterielBean materiel;

            public int getStatus() {
                return status;
            }

            public MaterielBean getMateriel() {
                return materiel;
            }

            /**
             * Unlike the follow material, it carries only an address and a location, and both are
             * null when absent.
             */
            public static class MaterielBean {
                private String url;
                private String location;

                public String getUrl() {
                    return url;
                }

                public String getLocation() {
                    return location;
                }
            }
        }
    }
}
