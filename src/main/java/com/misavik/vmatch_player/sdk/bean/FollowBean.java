/*
 * Models the companion-ad reply as nested types: the outer status and data, then data.follow with
 * its own status, then follow.materiel, which describes one material, how to place it, and where
 * to report shows and clicks. Every class has getters only and no setters, so the values come from
 * whatever builds the object from the reply text. A caller walks
 * getData().getFollow().getMateriel(). Each step can be null when that part of the reply is
 * absent, so each level needs a null check before the next.
 */
package com.misavik.vmatch_player.sdk.bean;

import com.misavik.vmatch_player.sdk.DontObfuscateInterface;

import java.util.List;

/**
 * 伴随广告：{"status":1,"data":{"follow":{"status":1,"materiel":{...}}}}
 */
public class FollowBean implements DontObfuscateInterface {
    /**
     * This is an int, so a reply without a status reads as 0 rather than as missing.
     */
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
            /**
             * This status belongs to the follow part and is separate from the outer status. Both
             * default to 0 when absent.
             */
            private int status;
            private Materiel materiel;

            public int getStatus() {
                return status;
            }

            public Materiel getMateriel() {
                return materiel;
            }

            public static class Materiel {
                private String ad_id;
                private String adv_id;
                private String mat_id;
                /**
                 * Held as an int, so it reads 0 when the reply leaves it out.
                 */
                private int yun;
                /** "width,height" of the material, in original_size pixels */
                private String size;
                /** "width,height" the material was made for; empty means 1920,1080 */
                private String original_size;
                /** image/png, image/jpeg or image/gif */
                private String type;
                /** a named place (left, right-bottom, ...) or "x,y" */
                private String position;
                /** the material files, comma separated */
                private String url;
                /** 1 H5 follow, 4 H5 interaction, 5 shop follow, else plain */
                private String interaction_type;
                private String page;
                private String h5position;
                /**
                 * Null unless the reply carries a buy object. Buy holds an item list and a name.
                 */
                private Buy buy;
                /**
                 * These are the lists of monitor addresses for shows and for clicks. Either one is
                 * null, not empty, when the reply omits it.
                 */
                private List<String> show_monitor_url;
                private List<String> click_monitor_url;

                public String getAd_id() {
                    return ad_id;
                }

                public String getAdv_id() {
                    return adv_id;
                }

                public String getMat_id() {
                    return mat_id;
                }

                public int getYun() {
                    return yun;
                }

                public String getSize() {
                    return size;
                }

                public String getOriginal_size() {
                    return original_size;
                }

                public String getType() {
                    return type;
                }

                public String getPosition() {
                    return position;
                }

                public String getUrl() {
                    return url;
                }

                public String getInteraction_type() {
                    return interaction_type;
                }

                public String getPage() {
                    return page;
                }

                public String getH5position() {
                    return h5position;
                }

                public Buy getBuy() {
                    return buy;
                }

                public List<String> getShow_monitor_url() {
                    return show_monitor_url;
                }

                public List<String> getClick_monitor_url() {
                    return click_monitor_url;
                }

                /**
                 * Appears only under materiel. Its list and name stay null when absent.
                 */
                public static class Buy {
                    private List<String> item_list;
                    private String re_name;

                    public List<String> getItem_list() {
                        return item_list;
                    }

                    public String getRe_name() {
                        return re_name;
                    }
                }
            }
        }
    }
}
