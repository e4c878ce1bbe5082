/*
 * Response model for an artist's film list, filled from the HTTP reply that
 * CharacterImpl.getArtistFilm requests. The reply is read into a tree of nested static classes. At
 * the top sit a status, a message and a time, plus a FilmList wrapper that holds the page and
 * total. That wrapper also holds a list whose entries each wrap one film record with its posters
 * and corner badges. Every field starts as null, 0 or 0.0 until filled, so callers must null-check
 * each level before descending.
 */
package com.selnolix.mirono.video.module.Character.bean;

import java.util.List;

/**
 * Reaching the first film's first poster image takes the path
 * getFilmList().getFilmList().get(0).getFilmc().getPosters().getPoster().get(0).getPoster().getImage(),
 * with a null or empty-list check needed at each step.
 */
public class ArtistFilmRet {

    /**
     * Status, Msg and Time are kept as raw strings; nothing in this class interprets them, so any
     * success test is up to the caller.
     */
    private String Status;
    private String Msg;
    private String Time;
    /**
     * This is a wrapper object, not the list itself: the films sit one level lower, in
     * FilmListBean.filmList.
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
     * Paging information for the reply; Page and Total are ints and read 0 if never set.
     */
    public static class FilmListBean {

        private int Page;
        private int Total;
        /**
         * One entry per film; it may be null or empty, so a loop over it needs a guard.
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
         * Each list entry wraps a single Filmc object rather than holding the film fields
         * directly.
         */
        public static class FilmListBean1 {

            /**
             * Capitalised field read through getFilmc(); it is null when the entry carries no
             * film.
             */
            private FilmcBean Filmc;

            public FilmcBean getFilmc() {
                return Filmc;
            }

            public void setFilmc(FilmcBean Filmc) {
                this.Filmc = Filmc;
            }

            /**
             * One film: ids and counters are ints, the score Mark is a double, and Year and LinkId
             * are strings.
             */
            public static class FilmcBean {

                private int Aid;
                private String Name;
                private int Mtype;
                private int Atype;
                private String Year;
                private int Series;
                private int Sets;
                private int LastSid;
                private double Mark;
                private int Cpid;
                private String LinkId;
                private PostersBean Posters;
                /**
                 * Typed as Object, so whatever value arrives here is kept without a fixed type; a
                 * caller must check its runtime type before casting.
                 */
                private Object Algori;
                /**
                 * The lower-case corners field holds a CornersBean whose own field is the
                 * capitalised Corners, so the badge list is at
                 * getCorners().getCorners().getCorner().
                 */
                private CornersBean corners;
                private String Template;
                private String Watchfocus;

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

                public int getMtype() {
                    return Mtype;
                }

                public void setMtype(int Mtype) {
                    this.Mtype = Mtype;
                }

                public int getAtype() {
                    return Atype;
                }

                public void setAtype(int Atype) {
                    this.Atype = Atype;
                }

                public String getYear() {
                    return Year;
                }

                public void setYear(String Year) {
                    this.Year = Year;
                }

                public int getSeries() {
                    return Series;
                }

                public void setSeries(int Series) {
                    this.Series = Series;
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

                public PostersBean getPosters() {
                    return Posters;
                }

                public void setPosters(PostersBean Posters) {
                    this.Posters = Posters;
                }

                public Object getAlgori() {
                    return Algori;
                }

                public void setAlgori(Object Algori) {
                    this.Algori = Algori;
                }

                public String getTemplate() {
                    return Template;
                }

                public void setTemplate(String Template) {
                    this.Template = Template;
                }

                public String getWatchfocus() {
                    return Watchfocus;
                }

                public void setWatchfocus(String Watchfocus) {
                    this.Watchfocus = Watchfocus;
                }

                /**
                 * Poster images go through two more wrappers: Posters holds a list, and each list
                 * item holds one PosterBean1 with the actual image fields.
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

                        /**
                         * A single poster under the capitalised name Poster, distinct from the
                         * lower-case list field poster one level up.
                         */
                        private PosterBean1 Poster;

                        public PosterBean1 getPoster() {
                            return Poster;
                        }

                        public void setPoster(PosterBean1 Poster) {
                            this.Poster = Poster;
                        }

                        public static class PosterBean1 {

                            /**
                             * The poster Code is a String here, whereas the badge Code in
                             * CornerBean1 is an int; the two are separate types.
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
                 * Corner badges shown for a film, reached through corners, then Corners, then the
                 * Corner list of CornerBean1 items.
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
                         * The list of badges; it is null until filled, so callers of getCorner()
                         * must check before iterating.
                         */
                        private List<CornerBean1> Corner;

                        public List<CornerBean1> getCorner() {
                            return Corner;
                        }

                        public void setCorner(List<CornerBean1> Corner) {
                            this.Corner = Corner;
                        }

                        /**
                         * One badge: an int Code and an image string.
                         */
                        public static class CornerBean1 {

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
            }
        }
    }
}
