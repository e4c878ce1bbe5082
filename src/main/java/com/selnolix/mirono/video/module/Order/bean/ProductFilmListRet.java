/*
 * Mirrors the nested JSON of a package film-list reply as plain getter and setter classes, read in
 * OrderPakagePresenter.getPackageFlimList. The path to a film is FilmList, then its filmList, then
 * each entry's Filmc; posters and corner images hang off each Filmc in further wrapper layers. Any
 * level may be null when the reply lacks it, and the presenter checks only the first two levels
 * before handing entries to the view.
 */
package com.selnolix.mirono.video.module.Order.bean;

import java.util.List;

/**
 * Response of the package film-list request in OrderPakagePresenter.getPackageFlimList. Instances
 * come from MironoNetRequestUtils.getHttp given this class, so fields are filled by matching their
 * names. Keep the names and their mixed capitalisation as they are.
 */
public class ProductFilmListRet {

    /**
     * The presenter compares this with the string "0"; any other value, null included, leads to an
     * error dialog that reports it.
     */
    private String Status;
    private String Msg;
    private String Time;
    /**
     * Capitalised here, but the list inside it is filmList in lower case, so the two levels match
     * differently cased keys.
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
     * Paging wrapper: Page and Total are ints, so a missing key leaves them at 0 rather than null,
     * while a missing list leaves filmList null and the presenter then skips the view callback.
     */
    public static class FilmListBean {

        private int Page;
        private int Total;
        /**
         * A non-null but empty list still passes the presenter's checks and reaches the view as an
         * empty list.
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
         * Each list element only wraps one Filmc object; callers reach the film fields through
         * getFilmc(), which is null if the element has no such key.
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
             * Per-film fields. Numeric fields are primitives and default to 0 when absent; Year
             * and LinkId are strings, and Mark is a double so fractional values are kept.
             */
            public static class FilmcBean {

                private int Aid;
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
                 * Typed as Object so a value of any shape can be stored; readers must check its
                 * runtime type before using it.
                 */
                private Object Algori;
                private String Watchfocus;
                private String Name;
                /**
                 * The only field in this class starting in lower case, so it matches a lower-case
                 * corners key, unlike its sibling Posters.
                 */
                private CornersBean corners;
                /**
                 * Capitalised like most fields here, so it matches a Posters key; its getter
                 * returns null when the reply has none.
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
                 * Poster images sit three levels deep: Posters holds a list named poster, each
                 * element wraps a Poster, and that holds the Code, Image and Thumbnail strings.
                 */
                public static class PostersBean {
                    private List<PosterBean> poster;

                    public List<PosterBean> getPoster() {
                        return poster;
                    }

                    public void setPoster(List<PosterBean> poster) {
                        this.poster = poster;
                    }

                    /**
                     * Same name Poster as the list field one level up but a different type: here
                     * it is a single PosterBean1 object, not a list.
                     */
                    public static class PosterBean {

                        private PosterBean1 Poster;

                        public PosterBean1 getPoster() {
                            return Poster;
                        }

                        public void setPoster(PosterBean1 Poster) {
                            this.Poster = Poster;
                        }

                        public static class PosterBean1 {

                            /**
                             * Code is a string here, while the corner entries below use an int
                             * Code, so the two must not be mixed.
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
                 * Corner images follow the same wrapper pattern: corners, then Corners, then the
                 * list Corner of code and image pairs.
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
                        private List<CornerBean1> Corner;

                        public List<CornerBean1> getCorner() {
                            return Corner;
                        }

                        public void setCorner(List<CornerBean1> Corner) {
                            this.Corner = Corner;
                        }

                        public static class CornerBean1 {

                            /**
                             * An int, unlike the poster's string Code, so an absent key reads as
                             * 0.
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
            }
        }
    }
}
