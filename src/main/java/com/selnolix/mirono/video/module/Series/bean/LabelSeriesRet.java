/*
 * Holds one parsed reply listing a page of films for a label: reply status, message and time, plus
 * a FilmListBean page wrapper whose entries each wrap one FilmcBean. FilmcBean adds Series, LinkId
 * and Year beside the usual film fields. Its Posters and corners fields are typed with nested
 * classes of FilmListRet in the Main bean package, so values read or written through them must be
 * of those types. The same-named nested classes declared here are distinct types and cannot be
 * assigned to those fields. Every method only reads or writes its own field, so unset objects stay
 * null and unset numbers stay 0.
 */
package com.selnolix.mirono.video.module.Series.bean;

import java.util.List;

public class LabelSeriesRet {

    private static String TAG = "Selnolix-LabelSeriesRet";
    /**
     * Status : 1
     * Msg : required parameter lacked.
     */

    private String Status;
    /**
     * Status is kept as text even though the sample above shows it as a number, so compare it as a
     * string. Msg and Time are null until set.
     */
    private String Msg;
    private String Time;
    /**
     * Single page wrapper; it is null until set, so check it before calling getFilmList() on it.
     */
    private FilmListBean FilmList;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public FilmListBean getFilmList() {
        return FilmList;
    }

    public void setFilmList(FilmListBean FilmList) {
        this.FilmList = FilmList;
    }

    /**
     * Page and Total are independent ints with nothing linking Total to the size of filmList, so
     * code must not derive one from the other.
     */
    public static class FilmListBean {
        /**
         * Page : 1
         * Total : 50
         */

        private int Page;
        private int Total;
        /**
         * Returned by getFilmList without copying, so a caller's edits to the list change this
         * bean.
         */
        private List<FilmListBean1> filmList;

        public int getPage() {
            return Page;
        }

        public void setPage(int Page) {
            this.Page = Page;
        }

        public int getTotal() {
            return Total;
        }

        public void setTotal(int Total) {
            this.Total = Total;
        }

        public List<FilmListBean1> getFilmList() {
            return filmList;
        }

        public void setFilmList(List<FilmListBean1> filmList) {
            this.filmList = filmList;
        }

        /**
         * Each entry wraps one FilmcBean under the Filmc key, and getFilmc() returns null when it
         * is unset.
         */
        public static class FilmListBean1 {

            private FilmcBean Filmc;

            public FilmcBean getFilmc() {
                return Filmc;
            }

            public void setFilmc(FilmcBean Filmc) {
                this.Filmc = Filmc;
            }

            /**
             * Film details for one label result; numbers read 0 and text reads null when unset.
             */
            public static class FilmcBean {
                /**
                 * Aid : 1964051
                 * Name : 全部52集
                 * Atype : 9
                 * Template : TVSeries
                 * Sets : 52
                 * LastSid : 52
                 * Mark : 7.6
                 * Series : 0
                 * Cpid : 302002
                 * LinkId : 87c1819364095c3bf3ba0f41abb27042
                 * Year : 2014
                 * Mtype : 1
                 * Algori :
                 * Watchfocus :
                 */

                private int Aid;
                private String Name;
                private int Atype;
                private String Template;
                private int Sets;
                private int LastSid;
                private double Mark;
                /**
                 * Series is an int like Sets and LastSid, and like them it reads 0 when unset, so
                 * 0 cannot mark a missing value.
                 */
                private int Series;
                private int Cpid;
                /**
                 * LinkId and Year are kept as text, so Year must be parsed before any numeric
                 * comparison.
                 */
                private String LinkId;
                private String Year;
                private int Mtype;
                /**
                 * Object-typed, so check its runtime type before casting.
                 */
                private Object Algori;
                private String Watchfocus;
                /**
                 * The type comes from the Main package's FilmListRet, so changing that class's
                 * nested structure changes what this field holds. The PostersBean declared below
                 * in this file is a separate type and cannot be stored here.
                 */
                private com.selnolix.mirono.video.module.Main.bean.FilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean Posters;
                /**
                 * Same dependency for corners: the getter and setter below also take and return
                 * the Main package type.
                 */
                private com.selnolix.mirono.video.module.Main.bean.FilmListRet.FilmListBean.FilmListBean1.FilmcBean.CornersBean corners;

                /**
                 * Placed before the other accessors but behaves like them, returning and storing
                 * the reference unchanged.
                 */
                public com.selnolix.mirono.video.module.Main.bean.FilmListRet.FilmListBean.FilmListBean1.FilmcBean.CornersBean getCorners() {
                    return corners;
                }

                public void setCorners(com.selnolix.mirono.video.module.Main.bean.FilmListRet.FilmListBean.FilmListBean1.FilmcBean.CornersBean corners) {
                    this.corners = corners;
                }

                public int getAid() {
                    return Aid;
                }

                public void setAid(int Aid) {
                    this.Aid = Aid;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public int getAtype() {
                    return Atype;
                }

                public void setAtype(int Atype) {
                    this.Atype = Atype;
                }

                public String getTemplate() {
                    return Template;
                }

                public void setTemplate(String Template) {
                    this.Template = Template;
                }

                public int getSets() {
                    return Sets;
                }

                public void setSets(int Sets) {
                    this.Sets = Sets;
                }

                public int getLastSid() {
                    return LastSid;
                }

                public void setLastSid(int LastSid) {
                    this.LastSid = LastSid;
                }

                public double getMark() {
                    return Mark;
                }

                public void setMark(double Mark) {
                    this.Mark = Mark;
                }

                public int getSeries() {
                    return Series;
                }

                public void setSeries(int Series) {
                    this.Series = Series;
                }

                public int getCpid() {
                    return Cpid;
                }

                public void setCpid(int Cpid) {
                    this.Cpid = Cpid;
                }

                public String getLinkId() {
                    return LinkId;
                }

                public void setLinkId(String LinkId) {
                    this.LinkId = LinkId;
                }

                public String getYear() {
                    return Year;
                }

                public void setYear(String Year) {
                    this.Year = Year;
                }

                public int getMtype() {
                    return Mtype;
                }

                public void setMtype(int Mtype) {
                    this.Mtype = Mtype;
                }

                public Object getAlgori() {
                    return Algori;
                }

                public void setAlgori(Object Algori) {
                    this.Algori = Algori;
                }

                public String getWatchfocus() {
                    return Watchfocus;
                }

                public void setWatchfocus(String Watchfocus) {
                    this.Watchfocus = Watchfocus;
                }

                public com.selnolix.mirono.video.module.Main.bean.FilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean getPosters() {
                    return Posters;
                }

                public void setPosters(com.selnolix.mirono.video.module.Main.bean.FilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean Posters) {
                    this.Posters = Posters;
                }

                /**
                 * Its poster list holds PosterBean elements from the Main package, not the
                 * PosterBean nested just below, so the two classes must be told apart by their
                 * full path.
                 */
                public static class PostersBean {
                    private List<com.selnolix.mirono.video.module.Main.bean.FilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean> poster;

                    public List<com.selnolix.mirono.video.module.Main.bean.FilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean> getPoster() {
                        return poster;
                    }

                    public void setPoster(List<com.selnolix.mirono.video.module.Main.bean.FilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean> poster) {
                        this.poster = poster;
                    }

                    /**
                     * Wraps one Poster value whose type is the Main package's PosterBean1, not the
                     * PosterBean1 declared below.
                     */
                    public static class PosterBean {

                        private com.selnolix.mirono.video.module.Main.bean.FilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean.PosterBean1 Poster;

                        public com.selnolix.mirono.video.module.Main.bean.FilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean.PosterBean1 getPoster() {
                            return Poster;
                        }

                        public void setPoster(com.selnolix.mirono.video.module.Main.bean.FilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean.PosterBean1 Poster) {
                            this.Poster = Poster;
                        }

                        /**
                         * Code, Image and Thumbnail are strings; Image is absent from the sample
                         * above but is still part of this bean.
                         */
                        public static class PosterBean1 {
                            /**
                             * Code : 301016
                             * Thumbnail :
                             */

                            private String Code;
                            private String Image;
                            private String Thumbnail;

                            public String getCode() {
                                return Code;
                            }

                            public void setCode(String Code) {
                                this.Code = Code;
                            }

                            public String getImage() {
                                return Image;
                            }

                            public void setImage(String Image) {
                                this.Image = Image;
                            }

                            public String getThumbnail() {
                                return Thumbnail;
                            }

                            public void setThumbnail(String Thumbnail) {
                                this.Thumbnail = Thumbnail;
                            }
                        }
                    }
                }

                /**
                 * Holds a Corners value typed as the Main package's CornersBean2, not the
                 * CornersBean2 nested below.
                 */
                public static class CornersBean {

                    private com.selnolix.mirono.video.module.Main.bean.FilmListRet.FilmListBean.FilmListBean1.FilmcBean.CornersBean.CornersBean2 Corners;

                    public com.selnolix.mirono.video.module.Main.bean.FilmListRet.FilmListBean.FilmListBean1.FilmcBean.CornersBean.CornersBean2 getCorners() {
                        return Corners;
                    }

                    public void setCorners(com.selnolix.mirono.video.module.Main.bean.FilmListRet.FilmListBean.FilmListBean1.FilmcBean.CornersBean.CornersBean2 Corners) {
                        this.Corners = Corners;
                    }

                    public static class CornersBean2 {
                        /**
                         * List elements are the Main package's CornerBean1, so reading the first
                         * badge's code takes getCorner().get(0).getCode(), which throws on an
                         * empty list.
                         */
                        private List<com.selnolix.mirono.video.module.Main.bean.FilmListRet.FilmListBean.FilmListBean1.FilmcBean.CornersBean.CornersBean2.CornerBean1> Corner;

                        public List<com.selnolix.mirono.video.module.Main.bean.FilmListRet.FilmListBean.FilmListBean1.FilmcBean.CornersBean.CornersBean2.CornerBean1> getCorner() {
                            return Corner;
                        }

                        public void setCorner(List<com.selnolix.mirono.video.module.Main.bean.FilmListRet.FilmListBean.FilmListBean1.FilmcBean.CornersBean.CornersBean2.CornerBean1> Corner) {
                            this.Corner = Corner;
                        }

                        public static class CornerBean1 {
                            /**
                             * Code : 1
                             */

                            private int Code;
                            /**
                             * Image is a String here, while Code beside it is an int.
                             */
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
                }
            }
        }
    }
}
