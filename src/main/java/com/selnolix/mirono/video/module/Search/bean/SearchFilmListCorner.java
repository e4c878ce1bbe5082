/*
 * Models a search response (status, message, time and a film list) in which each film carries an
 * Aid, an Mtype and a nested list of corner entries, each with an int code and an untyped image.
 * The static lookup walks this tree: it goes on only when the status string is "0", then scans
 * films in list order. It returns the first corner's code from the first film whose Aid and Mtype
 * both match and whose corner list is non-empty, or -1 otherwise.
 */
package com.selnolix.mirono.video.module.Search.bean;

import com.selnolix.mirono.video.utils.KLog;

import java.util.List;

public class SearchFilmListCorner {

    /**
     * The lookup compares this against the string "0"; null or any other value makes it return -1.
     */
    private String Status;
    private String Msg;
    private String Time;
    /**
     * A null film list also makes the lookup fall through to -1.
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

    public static class FilmListBean {

        /**
         * Not read by the lookup, which iterates the film list itself.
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
             * Entries whose film is null are skipped by the lookup rather than ending it.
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
                 * Aid and Mtype together form the match key; a film matches only when both equal
                 * the requested id and type.
                 */
                private int Aid;
                private int Mtype;
                /**
                 * Two wrapper levels sit between a film and its corner list, and the lookup
                 * null-checks each one.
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
                         * Only element 0 of this list is ever read by the lookup; later corners
                         * are ignored.
                         */
                        private List<CornerBean> Corner;

                        public List<CornerBean> getCorner() {
                            return Corner;
                        }

                        public void setCorner(List<CornerBean> Corner) {
                            this.Corner = Corner;
                        }

                        public static class CornerBean {

                            private int Code;
                            /**
                             * Declared as Object, so no image shape is enforced; the lookup never
                             * reads it.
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

    /**
     * Returns the code of the first corner of the film matching the given aid and mtype, or -1 if none.
     */
    public static int getSearchCornerCode(SearchFilmListCorner searchFilmListCorner, int id, int type) {
        if (searchFilmListCorner != null) {
            // Calling equals on the literal keeps a null status from throwing.
            if ("0".equals(searchFilmListCorner.getStatus())) {
                // Logged only once the status has passed the check.
                KLog.d("----------->", "corner status:" + searchFilmListCorner.getStatus());
                SearchFilmListCorner.FilmListBean filmListBean = searchFilmListCorner.getFilmList();
                // A null or empty film list skips the loop and yields -1.
                if (filmListBean != null && filmListBean.getV3AFilms() != null && filmListBean.getV3AFilms().size() > 0) {
                    for (FilmListBean.V3AFilmsBean filmsBean : filmListBean.getV3AFilms()) {
                        FilmListBean.V3AFilmsBean.FilmBean filmBean = filmsBean.getFilm();
                        if (filmBean != null) {
                            // For id 12 and type 2, a film with Aid 12 and Mtype 1 is skipped. A
                            // later film with Aid 12 and Mtype 2 whose corners are [code 5, code
                            // 7] returns 5.
                            if (id == filmBean.getAid() && type == filmBean.getMtype()
                                    && filmBean.getCorners() != null && filmBean.getCorners().getCorners() != null) {
                                List<SearchFilmListCorner.FilmListBean.V3AFilmsBean.FilmBean.CornersBean.CornersBean2.CornerBean> cornerBeans = filmBean.getCorners().getCorners().getCorner();
                                // A matching film with a null or empty corner list does not end
                                // the search, so a later film with the same key can still supply
                                // the code.
                                if (cornerBeans != null && cornerBeans.size() > 0) {
                                    SearchFilmListCorner.FilmListBean.V3AFilmsBean.FilmBean.CornersBean.CornersBean2.CornerBean corner = cornerBeans.get(0);
                                    return corner.getCode();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared result for a null response, a non-"0" status and no usable match, so callers
        // cannot tell these cases apart.
        return -1;
    }
}
