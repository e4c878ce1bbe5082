/*
 * Holds one parsed reply that pairs a film category with one page of its films, built as a tree of
 * plain beans whose field names follow the keys in the sample reply written above each class. The
 * outer object carries the reply status, message and time, a FilmClassBean for the category, and a
 * FilmListBeanX page wrapper. Each entry in that wrapper's list holds one FilmcBean with its
 * posters and corner badges. Every method only reads or writes its own field, so nothing checks
 * values, fills defaults or copies lists, and any field that is never set stays null, or 0 for
 * numbers. Status and Time are kept as text even where the sample shows a number, so callers must
 * compare them as strings.
 */
package com.selnolix.mirono.video.module.Series.bean;

import java.util.List;

public class FilmListRet {
    private static String TAG = "Selnolix-FilmListRet";
    /**
     * Status : -100
     * Msg : required parameter lacked.
     * FilmClass : {"ClassId":1,"ClassName":"1","FilmCount":1,"ChildCount":1,"IsLeaf":"1","Template":"1"}
     * FilmList : {"Page":1,"Total":1,"filmList":[{"Filmc":{"Aid":1,"Name":"1","Atype":1,"Template":"1","Sets":1,"LastSid":1,"Mark":1,"VShowDate":"1","Mtype":1,"Cpid":1,"Algori":"","Watchfocus":"","Posters":{"poster":[{"Poster":{"Code":"1","Image":"1","Thumbnail":"1"}}]},"corners":{"Corners":{"Corner":[{"Code":1,"Image":""}]}}}}]}
     */

    private String Status;
    /**
     * Msg and Time are null until set, so read them with a null check.
     */
    private String Msg;
    private String Time;
    /**
     * Category data for the films in FilmList; it is null unless set, so a call such as
     * getFilmClass().getClassName() must check it first.
     */
    private FilmClassBean FilmClass;
    /**
     * Paged film results, read through getFilmList().getFilmList(): the outer call returns this
     * wrapper and the inner call returns its list of entries.
     */
    private FilmListBeanX FilmList;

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

    public FilmClassBean getFilmClass() {
        return FilmClass;
    }

    public void setFilmClass(FilmClassBean FilmClass) {
        this.FilmClass = FilmClass;
    }

    public FilmListBeanX getFilmList() {
        return FilmList;
    }

    public void setFilmList(FilmListBeanX FilmList) {
        this.FilmList = FilmList;
    }

    /**
     * Describes one category. ClassId, FilmCount and ChildCount are ints that read as 0 when
     * unset, while IsLeaf and Template are kept as text, so a flag such as IsLeaf must be compared
     * as a string rather than tested as a boolean.
     */
    public static class FilmClassBean {
        /**
         * ClassId : 1
         * ClassName : 1
         * FilmCount : 1
         * ChildCount : 1
         * IsLeaf : 1
         * Template : 1
         */

        private int ClassId;
        private String ClassName;
        private int FilmCount;
        private int ChildCount;
        private String IsLeaf;
        private String Template;
        /**
         * Intro is not in the sample above. Its setter assigns the field without this., which
         * works only because the parameter name differs from the field in case.
         */
        private String Intro;

        public int getClassId() {
            return ClassId;
        }

        public void setClassId(int ClassId) {
            this.ClassId = ClassId;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public int getFilmCount() {
            return FilmCount;
        }

        public void setFilmCount(int FilmCount) {
            this.FilmCount = FilmCount;
        }

        public int getChildCount() {
            return ChildCount;
        }

        public void setChildCount(int ChildCount) {
            this.ChildCount = ChildCount;
        }

        public String getIsLeaf() {
            return IsLeaf;
        }

        public void setIsLeaf(String IsLeaf) {
            this.IsLeaf = IsLeaf;
        }

        public String getTemplate() {
            return Template;
        }

        public void setTemplate(String Template) {
            this.Template = Template;
        }

        public String getIntro() {
            return Intro;
        }

        public void setIntro(String intro) {
            Intro = intro;
        }
    }

    /**
     * Page wrapper: Page and Total are plain ints with nothing tying them to the size of filmList,
     * so callers must not assume Total equals filmList.size().
     */
    public static class FilmListBeanX {
        /**
         * Page : 1
         * Total : 1
         * filmList : [{"Filmc":{"Aid":1,"Name":"1","Atype":1,"Template":"1","Sets":1,"LastSid":1,"Mark":1,"VShowDate":"1","Mtype":1,"Cpid":1,"Algori":"","Watchfocus":"","Posters":{"poster":[{"Poster":{"Code":"1","Image":"1","Thumbnail":"1"}}]},"corners":{"Corners":{"Corner":[{"Code":1,"Image":""}]}}}}]
         */

        private int Page;
        private int Total;
        /**
         * The lower-case name differs from the outer FilmList field and matches the filmList key
         * in the sample above.
         */
        private List<FilmListBean> filmList;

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

        public List<FilmListBean> getFilmList() {
            // Returns the stored list itself rather than a copy, so a caller that adds or removes
            // entries also changes this bean.
            return filmList;
        }

        public void setFilmList(List<FilmListBean> filmList) {
            this.filmList = filmList;
        }

        /**
         * Each list entry wraps one FilmcBean under the Filmc key, as in the sample, so reading a
         * film name takes entry.getFilmc().getName(), and getFilmc() may return null.
         */
        public static class FilmListBean {
            /**
             * Filmc : {"Aid":1,"Name":"1","Atype":1,"Template":"1","Sets":1,"LastSid":1,"Mark":1,"VShowDate":"1","Mtype":1,"Cpid":1,"Algori":"","Watchfocus":"","Posters":{"poster":[{"Poster":{"Code":"1","Image":"1","Thumbnail":"1"}}]},"corners":{"Corners":{"Corner":[{"Code":1,"Image":""}]}}}
             */

            private FilmcBean Filmc;

            public FilmcBean getFilmc() {
                return Filmc;
            }

            public void setFilmc(FilmcBean Filmc) {
                this.Filmc = Filmc;
            }

            /**
             * One film's details plus its artwork. Numbers such as Aid, Sets and LastSid read 0
             * when unset, and callers cannot tell that apart from a real 0.
             */
            public static class FilmcBean {
                /**
                 * Aid : 1
                 * Name : 1
                 * Atype : 1
                 * Template : 1
                 * Sets : 1
                 * LastSid : 1
                 * Mark : 1
                 * VShowDate : 1
                 * Mtype : 1
                 * Cpid : 1
                 * Algori :
                 * Watchfocus :
                 * Posters : {"poster":[{"Poster":{"Code":"1","Image":"1","Thumbnail":"1"}}]}
                 * corners : {"Corners":{"Corner":[{"Code":1,"Image":""}]}}
                 */

                private int Aid;
                private String Name;
                private int Atype;
                private String Template;
                private int Sets;
                private int LastSid;
                /**
                 * Held as a double so fractional scores fit: a score of 7.6 can be stored here but
                 * not in the int fields around it.
                 */
                private double Mark;
                private String VShowDate;
                private int Mtype;
                private int Cpid;
                /**
                 * Typed as Object, so the stored value comes back untyped and callers must check
                 * its runtime class before casting.
                 */
                private Object Algori;
                private String Watchfocus;
                /**
                 * Posters and corners are separate nested trees. The corners field starts
                 * lower-case, but its accessors are named getCorners and setCorners.
                 */
                private PostersBean Posters;
                private CornersBeanX corners;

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

                public String getVShowDate() {
                    return VShowDate;
                }

                public void setVShowDate(String VShowDate) {
                    this.VShowDate = VShowDate;
                }

                public int getMtype() {
                    return Mtype;
                }

                public void setMtype(int Mtype) {
                    this.Mtype = Mtype;
                }

                public int getCpid() {
                    return Cpid;
                }

                /**
                 * Assigns without this., which works only because the parameter cpid differs from
                 * the field Cpid in case. Renaming the parameter to Cpid would assign the
                 * parameter to itself and leave the field unchanged.
                 */
                public void setCpid(int cpid) {
                    Cpid = cpid;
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

                public PostersBean getPosters() {
                    return Posters;
                }

                public void setPosters(PostersBean Posters) {
                    this.Posters = Posters;
                }

                public CornersBeanX getCorners() {
                    return corners;
                }

                public void setCorners(CornersBeanX corners) {
                    this.corners = corners;
                }

                /**
                 * Wraps the poster list, and each element is a PosterBeanX that in turn wraps one
                 * PosterBean. Reading the first image therefore takes
                 * getPoster().get(0).getPoster().getImage(), which throws on an empty list.
                 */
                public static class PostersBean {
                    private List<PosterBeanX> poster;

                    public List<PosterBeanX> getPoster() {
                        return poster;
                    }

                    public void setPoster(List<PosterBeanX> poster) {
                        this.poster = poster;
                    }

                    /**
                     * Single-key wrapper matching the Poster object inside each list element of
                     * the sample.
                     */
                    public static class PosterBeanX {
                        /**
                         * Poster : {"Code":"1","Image":"1","Thumbnail":"1"}
                         */

                        private PosterBean Poster;

                        public PosterBean getPoster() {
                            return Poster;
                        }

                        public void setPoster(PosterBean Poster) {
                            this.Poster = Poster;
                        }

                        /**
                         * Code, Image and Thumbnail are all strings; Code is kept as text here
                         * even though CornerBean holds its Code as an int.
                         */
                        public static class PosterBean {
                            /**
                             * Code : 1
                             * Image : 1
                             * Thumbnail : 1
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
                 * Corner badges sit three levels deep: CornersBeanX holds a CornersBean under
                 * Corners, and that holds the CornerBean list under Corner, so both wrappers need
                 * a null check before the list is read.
                 */
                public static class CornersBeanX {
                    /**
                     * Corners : {"Corner":[{"Code":1,"Image":""}]}
                     */

                    private CornersBean Corners;

                    public CornersBean getCorners() {
                        return Corners;
                    }

                    public void setCorners(CornersBean Corners) {
                        this.Corners = Corners;
                    }

                    public static class CornersBean {
                        private List<CornerBean> Corner;

                        public List<CornerBean> getCorner() {
                            return Corner;
                        }

                        public void setCorner(List<CornerBean> Corner) {
                            this.Corner = Corner;
                        }

                        public static class CornerBean {
                            /**
                             * Code : 1
                             * Image :
                             */

                            private int Code;
                            /**
                             * Typed as Object, unlike the String Image in PosterBean, so callers
                             * must check its runtime type before using it as text.
                             */
                            private Object Image;

                            public int getCode() {
                                return Code;
                            }

                            public void setCode(int Code) {
                                this.Code = Code;
                            }

                            public Object getImage() {
                                return Image;
                            }

                            public void setImage(Object Image) {
                                this.Image = Image;
                            }
                        }
                    }
                }
            }
        }
    }
}
