/*
 * Holds a result of three strings and a film list whose entries carry an id, a type number and a
 * set of corner images. Reaching one corner's image takes the path getFilmList().getV3AFilms(),
 * then each item's getFilm().getCorners().getCorners().getCorner(), then getImage() on each
 * element. Every accessor only reads or assigns its field, so each step can return null when
 * nothing was set, and ints default to 0.
 */
package com.selnolix.mirono.video.module.Main.bean;

import java.util.List;

public class FilmListCornerRet {

    private String Status;
    private String Msg;
    private String Time;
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

    public static class FilmListBean {

        /**
         * Total is stored independently of v3AFilms; nothing here keeps it equal to the list's
         * size.
         */
        private int Total;
        private List<V3AFilmsBean> v3AFilms;

        public int getTotal() {
            return Total;
        }

        public void setTotal(int Total) {
            this.Total = Total;
        }

        public List<V3AFilmsBean> getV3AFilms() {
            return v3AFilms;
        }

        public void setV3AFilms(List<V3AFilmsBean> v3AFilms) {
            this.v3AFilms = v3AFilms;
        }

        public static class V3AFilmsBean {

            /**
             * Wrapper element of v3AFilms holding one FilmBean under the field Film.
             */
            private FilmBean Film;

            public FilmBean getFilm() {
                return Film;
            }

            public void setFilm(FilmBean Film) {
                this.Film = Film;
            }

            public static class FilmBean {

                /**
                 * Aid and Mtype are ints, so an unset value reads as 0.
                 */
                private int Aid;
                private int Mtype;
                /**
                 * Lower-case field beside the capitalised Aid and Mtype. Its type, CornersBean,
                 * wraps a CornersBean2 under a capitalised Corners field, hence two getCorners()
                 * calls in a row.
                 */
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

                public int getMtype() {
                    return Mtype;
                }

                public void setMtype(int Mtype) {
                    this.Mtype = Mtype;
                }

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
                         * List of corner entries, each pairing an int Code with an Image string.
                         * The list may be null or hold several entries with the same Code, since
                         * nothing checks for duplicates.
                         */
                        private List<CornerBean1> Corner;

                        public List<CornerBean1> getCorner() {
                            return Corner;
                        }

                        public void setCorner(List<CornerBean1> Corner) {
                            this.Corner = Corner;
                        }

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
