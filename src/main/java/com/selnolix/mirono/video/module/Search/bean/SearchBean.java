/*
 * Holds the parsed reply of the search and recommendation requests as a tree of plain beans with
 * getters and setters and no logic. SearchRetImpl asks the HTTP helper for this class and reads
 * Status to choose its callback. The results hang under FilmList, and each entry wraps one
 * FilmcBean with its corner, artist and poster sub-trees. Every reference field stays null until
 * set, so callers walk the chain with care.
 */
package com.selnolix.mirono.video.module.Search.bean;

import java.util.List;

/**
 * Field names are kept exactly as written, including the capitals and the lower-case corners,
 * artists, poster and filmList beside capitalised siblings. The reply is mapped onto this class
 * through the type passed to the HTTP helper, so a renamed field may no longer receive its value.
 */
public class SearchBean {

    /**
     * SearchRetImpl.search treats "0" and "200600404" as success and "200600408" and "200600500"
     * as failure, while loadRecommendSearch does not look at it.
     */
    private String Status;
    private String Msg;
    private String Time;
    /**
     * loadRecommendSearch reads getFilmList().getFilmList().size() on every reply, so both levels
     * need to be present there.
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
     * Paging block: Page and Total are ints and stay 0 unless set, while the results themselves
     * sit in filmList.
     */
    public static class FilmListBean {

        private int Page;
        private int Total;
        /**
         * Each entry is a FilmListBean2, which adds one more level around the data, so item i is
         * reached as getFilmList().getFilmList().get(i).getFilmc().
         */
        private List<FilmListBean2> filmList;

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

        public List<FilmListBean2> getFilmList() {
            return filmList;
        }

        public void setFilmList(List<FilmListBean2> filmList) {
            this.filmList = filmList;
        }

        /**
         * One-field wrapper whose FilmcBean stays null unless the reply supplies it.
         */
        public static class FilmListBean2 {

            private FilmcBean Filmc;

            public FilmcBean getFilmc() {
                return Filmc;
            }

            public void setFilmc(FilmcBean Filmc) {
                this.Filmc = Filmc;
            }

            /**
             * Data for one result: scalar fields such as Name, Mark and Intro, plus three nested
             * groups for corners, artists and posters. Numeric fields are ints except Mark, which
             * is a double.
             */
            public static class FilmcBean {

                private int Aid;
                private int Cpid;
                private String Name;
                private int Atype;
                /**
                 * Typed Object, so its content keeps whatever shape the mapper produces, and
                 * callers must inspect or cast it.
                 */
                private Object Template;
                private int Sets;
                private int LastSid;
                private double Mark;
                private String VShowDate;
                private int Mtype;
                private String Algori;
                private String Intro;
                /**
                 * Held under a lower-case name, unlike its siblings. The corner list is three
                 * calls down, at getCorners().getCorners().getCorner().
                 */
                private CornersBean corners;
                /**
                 * ArtistsBean exposes only an untyped List<?>, so no element type is fixed here.
                 */
                private ArtistsBean Artists;
                /**
                 * A poster is reached as getPosters().getPoster().get(i).getPoster(), which yields
                 * a PosterBean2 with Code, Image and Thumbnail strings.
                 */
                private PostersBean Posters;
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

                public int getCpid() {
                    return Cpid;
                }

                public void setCpid(int Cpid) {
                    this.Cpid = Cpid;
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

                public Object getTemplate() {
                    return Template;
                }

                public void setTemplate(Object Template) {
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

                public String getAlgori() {
                    return Algori;
                }

                public void setAlgori(String Algori) {
                    this.Algori = Algori;
                }

                public String getIntro() {
                    return Intro;
                }

                public void setIntro(String Intro) {
                    this.Intro = Intro;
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

                public ArtistsBean getArtists() {
                    return Artists;
                }

                public void setArtists(ArtistsBean Artists) {
                    this.Artists = Artists;
                }

                public static class CornersBean {

                    private CornersBean1 Corners;

                    public CornersBean1 getCorners() {
                        return Corners;
                    }

                    public void setCorners(CornersBean1 Corners) {
                        this.Corners = Corners;
                    }

                    public static class CornersBean1 {
                        private List<CornerBean2> Corner;

                        public List<CornerBean2> getCorner() {
                            return Corner;
                        }

                        public void setCorner(List<CornerBean2> Corner) {
                            this.Corner = Corner;
                        }

                        /**
                         * Position is text and Code is an int, unlike PosterBean2.Code, which is a
                         * string.
                         */
                        public static class CornerBean2 {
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

                public static class ArtistsBean {
                    private List<?> artists;

                    public List<?> getArtists() {
                        return artists;
                    }

                    public void setArtists(List<?> artists) {
                        this.artists = artists;
                    }
                }

                public static class PostersBean {

                    private List<PosterBean> poster;

                    public List<PosterBean> getPoster() {
                        return poster;
                    }

                    public void setPoster(List<PosterBean> poster) {
                        this.poster = poster;
                    }

                    public static class PosterBean {

                        private PosterBean2 Poster;

                        public PosterBean2 getPoster() {
                            return Poster;
                        }

                        public void setPoster(PosterBean2 Poster) {
                            this.Poster = Poster;
                        }

                        /**
                         * Image and Thumbnail are kept as plain strings, and nothing here checks
                         * or resolves them.
                         */
                        public static class PosterBean2 {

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
