/*
 * Holds the reply that DetailPresenter.getRecommend receives: a top-level Status, Msg and Time
 * plus a nested tree of film entries, each with optional corner images and posters. Every class
 * here is a plain holder whose setters assign without any check, so reference fields stay null and
 * numbers stay 0 until set. DetailPresenter passes the object to view.onRecommend only when Status
 * equals "0"; a null reply or any other Status is reported instead. Readers reach a film as
 * getFilmList().getFilmList().get(i).getFilmc() and should guard each step, since any level may be
 * null.
 */
package com.selnolix.mirono.video.module.Detail.bean;

import java.util.List;

/**
 * Top-level reply. Status is compared as a string, so "0" succeeds, while a null Status fails the
 * equals test and takes the error branch in DetailPresenter.
 */
public class RecommendRet {

    private String Status;
    private String Msg;
    /**
     * Kept as the raw string; DetailPresenter reads it only for its log line.
     */
    private String Time;
    /**
     * Wrapper around the paging data. The list itself sits one level further down in
     * FilmListBean.filmList, which is why callers chain getFilmList() twice.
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
     * Paging block. Page and Total are ints that stay 0 if never set, so a real 0 cannot be told
     * apart from a missing value.
     */
    public static class FilmListBean {

        private int Page;
        private int Total;
        /**
         * Stored by reference, so the list passed to setFilmList is the same object getFilmList
         * returns, and a null list is kept as null.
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
         * One list entry. It adds one more level of wrapping, and the film data itself is held in
         * Filmc.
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
             * Data for a single film. Mark is a double, while Year stays a String, so nothing
             * checks that the year is numeric.
             */
            public static class FilmcBean {

                /**
                 * The lower-case corners field holds a CornersBean whose own field is Corners, so
                 * reaching the corner list takes getCorners().getCorners().getCorner().
                 */
                private CornersBean corners;
                private int Aid;
                private String Name;
                private int Atype;
                private String Template;
                private int Sets;
                private int LastSid;
                private double Mark;
                private int Series;
                private int Cpid;
                private String LinkId;
                private String Year;
                private int Mtype;
                /**
                 * Declared as Object, so callers must inspect or cast it before use. Nothing in
                 * this class reads it.
                 */
                private Object Algori;
                private String Watchfocus;
                /**
                 * Posters use the same double wrapping:
                 * getPosters().getPoster().get(i).getPoster() yields the PosterBean1 that holds
                 * the image fields.
                 */
                private PostersBean Posters;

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
                 * Outer wrapper holding a single CornersBean2.
                 */
                public static class CornersBean {

                    private CornersBean2 Corners;

                    public CornersBean2 getCorners() {
                        return Corners;
                    }

                    public void setCorners(CornersBean2 Corners) {
                        this.Corners = Corners;
                    }

                    /**
                     * Holds the Corner list. Like every list here, it is stored by reference and
                     * may be null.
                     */
                    public static class CornersBean2 {
                        private List<CornerBean1> Corner;

                        public List<CornerBean1> getCorner() {
                            return Corner;
                        }

                        public void setCorner(List<CornerBean1> Corner) {
                            this.Corner = Corner;
                        }

                        public static class CornerBean1 {

                            /**
                             * Code is an int here but a String in PosterBean1, so the two codes
                             * cannot be compared without a conversion.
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
                }


                /**
                 * Poster container. The list field is lower-case poster, while each element's own
                 * field is Poster.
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
                         * Leaf poster record. Code, Image and Thumbnail are all strings that stay
                         * null until set.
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
            }
        }
    }
}
