/*
 * Holds a paged film listing: three status strings, a FilmClassBean describing the listed class,
 * and a FilmListBean with page number, total and film entries. Each entry wraps a FilmcBean
 * carrying scalar details and two image structures, posters and corners, each reached through a
 * wrapper object and then a list of wrappers. A poster thumbnail, for example, is reached by
 * getFilmList().getFilmList().get(i).getFilmc().getPosters().getPoster().get(j).getPoster().getThumbnail().
 * Every accessor only reads or assigns its field, so any link in such a chain may be null, and
 * unset numbers read as 0.
 */
package com.selnolix.mirono.video.module.Main.bean;

import java.util.List;

/**
 * Top-level result; Status, Msg and Time are kept as plain, unparsed strings.
 */
public class FilmListRet {

    private String Status;
    private String Msg;
    private String Time;
    /**
     * These getters share names with getters on nested types (FilmListBean also has getFilmList),
     * so access chains repeat names, as in getFilmList().getFilmList().
     */
    private FilmClassBean FilmClass;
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

    public FilmClassBean getFilmClass() {
        return FilmClass;
    }

    public void setFilmClass(FilmClassBean FilmClass) {
        this.FilmClass = FilmClass;
    }

    public FilmListBean getFilmList() {
        return FilmList;
    }

    public void setFilmList(FilmListBean FilmList) {
        this.FilmList = FilmList;
    }

    /**
     * Has the same scalar fields as the classification entries in ColumnsRet except TreeType, Icon
     * and BackgroundImg, and it carries no child list.
     */
    public static class FilmClassBean {

        /**
         * ClassId, FilmCount and ChildCount default to 0 when unset; IsLeaf stays a string, and
         * nothing links it to ChildCount.
         */
        private int ClassId;
        private String ClassName;
        private int FilmCount;
        private int ChildCount;
        private String IsLeaf;
        private String Template;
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

        public void setIntro(String Intro) {
            this.Intro = Intro;
        }
    }

    public static class FilmListBean {

        /**
         * Page and Total are stored as given. Nothing here derives one from the other or checks
         * Total against the size of filmList, so a page of 20 entries can sit beside a Total of
         * 500.
         */
        private int Page;
        private int Total;
        /**
         * Entries of the current page; null until set, and the setter keeps the caller's list
         * object itself.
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
         * Wrapper element holding one FilmcBean under the field Filmc.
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
             * Film entry whose scalar fields are stored independently; nothing here relates Sets,
             * LastSid and Series to each other or checks Mark against any range.
             */
            public static class FilmcBean {

                private int Aid;
                private String Name;
                private int Atype;
                private String Template;
                private int Sets;
                private int LastSid;
                /**
                 * Mark is a double, the only floating-point field in this file, so an unset value
                 * reads as 0.0.
                 */
                private double Mark;
                private int Series;
                private int Cpid;
                private String LinkId;
                /**
                 * Year is held as a string, so no numeric range or format is enforced.
                 */
                private String Year;
                private int Mtype;
                /**
                 * Algori is typed Object, so its getter returns whatever object was set, and
                 * callers must check its runtime type before use.
                 */
                private Object Algori;
                private String Watchfocus;
                /**
                 * Posters is capitalised while corners is lower-case; their getters are getPosters
                 * and getCorners, and each returns a wrapper that holds a list one level further
                 * down.
                 */
                private PostersBean Posters;
                private CornersBean corners;

                public CornersBean getCorners() {
                    return corners;
                }

                public void setCorners(CornersBean corners) {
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

                public PostersBean getPosters() {
                    return Posters;
                }

                public void setPosters(PostersBean Posters) {
                    this.Posters = Posters;
                }

                /**
                 * Wrapper around the poster list. Each element is a PosterBean that wraps one
                 * PosterBean1 under a capitalised Poster field, so getPoster() is called twice:
                 * once for the list and once per element.
                 */
                public static class PostersBean {
                    private List<PosterBean> poster;

                    public List<PosterBean> getPoster() {
                        return poster;
                    }

                    public void setPoster(List<PosterBean> poster) {
                        this.poster = poster;
                    }

                    public static class PosterBean {

                        private PosterBean1 Poster;

                        public PosterBean1 getPoster() {
                            return Poster;
                        }

                        public void setPoster(PosterBean1 Poster) {
                            this.Poster = Poster;
                        }

                        /**
                         * Leaf poster entry with three strings. Code is a String here, whereas the
                         * corner entries' Code below is an int, so the two cannot be compared
                         * directly without conversion.
                         */
                        public static class PosterBean1 {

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
                 * Same two-step shape as in FilmListCornerRet: a CornersBean wraps a CornersBean2
                 * whose Corner list holds the entries, so getCorners() is called twice before
                 * getCorner().
                 */
                public static class CornersBean {

                    private CornersBean2 Corners;

                    public CornersBean2 getCorners() {
                        return Corners;
                    }

                    public void setCorners(CornersBean2 Corners) {
                        this.Corners = Corners;
                    }

                    public static class CornersBean2 {
                        /**
                         * May be null or empty; duplicate Code or Position values are kept, since
                         * nothing here checks them.
                         */
                        private List<CornerBean1> Corner;

                        public List<CornerBean1> getCorner() {
                            return Corner;
                        }

                        public void setCorner(List<CornerBean1> Corner) {
                            this.Corner = Corner;
                        }

                        /**
                         * Corner entry with a String Position and an int Code but no image field,
                         * unlike the corner entries in FilmListCornerRet, which carry Image
                         * instead of Position.
                         */
                        public static class CornerBean1 {

                            private String Position;
                            private int Code;

                            public String getPosition() {
                                return Position;
                            }

                            public void setPosition(String Position) {
                                this.Position = Position;
                            }

                            public int getCode() {
                                return Code;
                            }

                            public void setCode(int Code) {
                                this.Code = Code;
                            }

                        }
                    }
                }
            }
        }
    }
}
