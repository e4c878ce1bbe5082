/*
 * Holds the parsed configuration reply as plain getter and setter beans: a status and time string
 * at the top, and under Config the image base URL plus three wrapper objects that each hold one
 * list. Nothing here validates or copies. Every getter returns the stored reference, and a field
 * absent from the reply stays null, or 0 for the int ids and codes.
 */
package com.selnolix.mirono.video.module.Splash.bean;

import java.util.List;

/**
 * Response of filmlist4_getconfig. Config carries the same payload as the EPG's ConfigBean: the
 * image base URL, the sort options, the corner images by code and the column templates. Field
 * names keep the capital letters of the response keys.
 */
public class MironoConfig {

    /**
     * The status of the call, kept as text; nothing in this class interprets its values.
     */
    private String Status;
    private String Time;
    /**
     * The whole payload, null when the reply has no Config object, so a chain such as
     * getConfig().getImgBaseUrl() needs a null check first.
     */
    private ConfigBean1 Config;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public ConfigBean1 getConfig() {
        return Config;
    }

    public void setConfig(ConfigBean1 Config) {
        this.Config = Config;
    }

    /**
     * Holds the four parts of the payload. Each part other than ImgBaseUrl is a wrapper object
     * around one list, so reaching an item takes two getters, for example
     * getSortOptions().getItem().
     */
    public static class ConfigBean1 {
        /**
         * Kept as a plain string, with no check that it is a URL or ends with a slash.
         */
        private String ImgBaseUrl;
        private SortOptionsBean SortOptions;
        private CornersBean Corners;
        private TreeTemplatesBean TreeTemplates;

        public String getImgBaseUrl() {
            return ImgBaseUrl;
        }

        public void setImgBaseUrl(String ImgBaseUrl) {
            this.ImgBaseUrl = ImgBaseUrl;
        }

        public SortOptionsBean getSortOptions() {
            return SortOptions;
        }

        public void setSortOptions(SortOptionsBean SortOptions) {
            this.SortOptions = SortOptions;
        }

        public CornersBean getCorners() {
            return Corners;
        }

        public void setCorners(CornersBean Corners) {
            this.Corners = Corners;
        }

        public TreeTemplatesBean getTreeTemplates() {
            return TreeTemplates;
        }

        public void setTreeTemplates(TreeTemplatesBean TreeTemplates) {
            this.TreeTemplates = TreeTemplates;
        }

        public static class SortOptionsBean {
            /**
             * Null rather than an empty list when the reply has no Item array.
             */
            private List<ItemBean> Item;

            public List<ItemBean> getItem() {
                return Item;
            }

            public void setItem(List<ItemBean> Item) {
                this.Item = Item;
            }

            /**
             * One sort choice. Id and Name are both strings, so ids compare as text, not as
             * numbers.
             */
            public static class ItemBean {
                private String Id;
                private String Name;

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }
            }
        }

        public static class CornersBean {
            /**
             * The corner images in reply order. Nothing here indexes them by Code, so finding the
             * image for a code means scanning this list.
             */
            private List<CornerBean> Corner;

            public List<CornerBean> getCorner() {
                return Corner;
            }

            public void setCorner(List<CornerBean> Corner) {
                this.Corner = Corner;
            }

            public static class CornerBean {
                /**
                 * An int, unlike the string ids of ItemBean. A missing code reads as 0 and can't
                 * be told apart from a real code 0.
                 */
                private int Code;
                private String Image;

                public int getCode() {
                    return Code;
                }

                public void setCode(int Code) {
                    this.Code = Code;
                }

                public String getImage() {
                    return Image;
                }

                public void setImage(String Image) {
                    this.Image = Image;
                }
            }
        }

        public static class TreeTemplatesBean {
            /**
             * The column templates, null when the reply has none.
             */
            private List<TempateBean> Tempate;

            public List<TempateBean> getTempate() {
                return Tempate;
            }

            public void setTempate(List<TempateBean> Tempate) {
                this.Tempate = Tempate;
            }

            public static class TempateBean {
                /**
                 * The template id as an int, 0 when absent.
                 */
                private int Id;
                private String Name;
                private String BackgroundImg;
                /**
                 * The colour as the reply gives it; nothing here parses it into a colour int.
                 */
                private String BackgroundColor;

                public int getId() {
                    return Id;
                }

                public void setId(int Id) {
                    this.Id = Id;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public String getBackgroundImg() {
                    return BackgroundImg;
                }

                public void setBackgroundImg(String BackgroundImg) {
                    this.BackgroundImg = BackgroundImg;
                }

                public String getBackgroundColor() {
                    return BackgroundColor;
                }

                public void setBackgroundColor(String BackgroundColor) {
                    this.BackgroundColor = BackgroundColor;
                }
            }
        }
    }
}
