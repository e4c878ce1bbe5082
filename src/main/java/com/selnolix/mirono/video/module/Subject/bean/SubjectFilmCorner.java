/*
 * Holds a parsed corner-label response and finds the corner code for one film. The top object
 * carries Status, Msg, Time and a FilmList. The FilmList holds v3AFilms entries, each wrapping a
 * FilmBean with Aid, Mtype and a two-level corners wrapper that ends in a list of CornerBean
 * (Code, Image). The static getSubjectCornerCode walks this tree for a given aid and mtype and
 * returns the matching film's first corner code, or -1 when it finds none.
 */
package com.selnolix.mirono.video.module.Subject.bean;

import java.util.List;

public class SubjectFilmCorner {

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

    /**
     * Returns -1 for a null response or for any Status other than "0". Otherwise it scans films in
     * list order, and the first film whose Aid and Mtype both equal the arguments and that has a
     * non-empty corner list decides the result. Example: films [(aid 5, mtype 1, no corners), (aid
     * 5, mtype 1, corners with codes 7 then 9)] searched with aid 5 and mtype 1 give 7.
     */
    public static int getSubjectCornerCode(SubjectFilmCorner subjectFilmCorner, int aid, int mtype){
        // -1 is the "no corner" result for every path that finds nothing.
        int code = -1;
        if (subjectFilmCorner == null) {
            return code;
        }
        // Status is compared as a string, so it must be exactly "0"; a null Status falls through
        // to -1.
        if ("0".equals(subjectFilmCorner.getStatus())) {
            FilmListBean filmListBean = subjectFilmCorner.getFilmList();
            // An empty film list skips the loop and yields -1.
            if (filmListBean.getV3AFilms().size() > 0) {
                for (FilmListBean.V3AFilmsBean v : filmListBean.getV3AFilms()) {
                    FilmListBean.V3AFilmsBean.FilmBean filmBean = v.getFilm();
                    // Entries with no Film are skipped rather than ending the scan.
                    if (filmBean != null) {
                        if(aid == filmBean.getAid() && mtype == filmBean.getMtype()){
                            FilmListBean.V3AFilmsBean.FilmBean.CornersBean cornersBean = filmBean.getCorners();
                            // Both wrapper levels must be present before the inner corner list can
                            // be read.
                            if (cornersBean == null || cornersBean.getCorners() == null) {
                                continue;
                            }
                            List<FilmListBean.V3AFilmsBean.FilmBean.CornersBean.CornersBean2.CornerBean> corners = cornersBean.getCorners().getCorner();
                            // a matching film without corners does not end the search
                            if (corners != null && corners.size() > 0) {
                                // Only the first corner counts; later entries in the same list are
                                // ignored.
                                FilmListBean.V3AFilmsBean.FilmBean.CornersBean.CornersBean2.CornerBean corner = corners.get(0);
                                return corner.getCode();
                            }
                        }
                    }
                }
            }
        }
        return code;
    }

	/**
	 * getSubjectCornerCode iterates v3AFilms directly and does not consult Total.
	 */
	public static class FilmListBean {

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

            private FilmBean Film;

            public FilmBean getFilm() {
                return Film;
            }

            public void setFilm(FilmBean Film) {
                this.Film = Film;
            }

            public static class FilmBean {

                private int Aid;
                private int Mtype;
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

                /**
                 * CornersBean holds CornersBean2, which holds the list, matching the response
                 * nesting. Readers must null-check each level.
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
                             * Image is typed Object, so whatever the parser produces for it is
                             * kept without a specific type.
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
