/*
 * Holds a response made of a status, a message, a time and a nested film list, and reads one
 * corner code out of it. getCornerCode walks down the nesting FilmListBean, V3AFilmsBean,
 * FilmBean, CornersBean, CornersBean1 and CornerBean. It picks a film that matches both aid and
 * mtype and returns the code of the first corner in that film's list. The nested static classes
 * only hold values through getters and setters and share no state. Any level may be null, so the
 * lookup checks each one before it goes deeper.
 */
package com.selnolix.mirono.video.module.Detail.bean;

import java.util.List;

public class FilmListCornerRet {

    /**
     * getCornerCode compares Status as a string, and only the exact value "0" lets the lookup go
     * on; null or any other value gives -1.
     */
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
     * Returns the Code of the first corner of the first film whose Aid equals aid and whose Mtype
     * equals mtype. It returns -1 when the response is null, when its status is not "0", or when
     * no entry gives a corner. Example: with films (aid 5, mtype 1, no corners) and then (aid 5,
     * mtype 1, corners [Code 3, Code 7]), the first match has no corners, so the loop goes on and
     * the call returns 3. A corner whose own Code is -1 gives the same value as the not-found
     * case.
     */
    public static  int  getCornerCode(FilmListCornerRet cornerRet,int aid,int mtype){
        if (cornerRet!=null&&"0".equals(cornerRet.getStatus())){
            FilmListBean filmListBean=cornerRet.getFilmList();

            if (filmListBean!=null){
                   List<FilmListBean.V3AFilmsBean> v3AFilmsBeanList= filmListBean.getV3AFilms();
                   if (v3AFilmsBeanList!=null){
                       // Entries are scanned in list order, and a null film is skipped instead of
                       // ending the search.
                       for (FilmListBean.V3AFilmsBean v3AFilmsBean:v3AFilmsBeanList){
                           FilmListBean.V3AFilmsBean.FilmBean filmBean=v3AFilmsBean.getFilm();

                           if (filmBean!=null){

                               // Both values must match, so an entry with the right aid but a
                               // different mtype is passed over.
                               if (aid==filmBean.getAid()&&mtype==filmBean.getMtype()){
                                   FilmListBean.V3AFilmsBean.FilmBean.CornersBean cornersBean=filmBean.getCorners();
                                   if (cornersBean!=null){
                                      FilmListBean.V3AFilmsBean.FilmBean.CornersBean.CornersBean1 cornersBean1= cornersBean.getCorners();

                                        if (cornersBean1!=null){
                                            List<FilmListBean.V3AFilmsBean.FilmBean.CornersBean.CornersBean1.CornerBean> cornerBeanList=   cornersBean1.getCorner();
                                          // An empty corner list counts the same as a missing one,
                                          // so get(0) never runs on an empty list and the loop
                                          // moves on to later entries.
                                          if (cornerBeanList !=null&&cornerBeanList.size()>0){
                                              // Only index 0 is read, so any further corners in
                                              // the list never affect the result.
                                              FilmListBean.V3AFilmsBean.FilmBean.CornersBean.CornersBean1.CornerBean cornerBean=cornerBeanList.get(0);
                                              return cornerBean.getCode();
                                          }
                                        }
                                   }
                               }

                           }
                       }
                   }
            }

        }
        // This line is reached when a guard fails or when the loop ends without returning; -1 is
        // the not-found value.
        return  -1;
    }

    public static class FilmListBean {

        /**
         * Total is stored next to the list, but getCornerCode never reads it, and nothing checks
         * it against v3AFilms.size().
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

            private FilmBean Film;

            public FilmBean getFilm() {
                return Film;
            }

            public void setFilm(FilmBean Film) {
                this.Film = Film;
            }

            public static class FilmBean {

                private CornersBean corners;
                /**
                 * Aid and Mtype are the pair getCornerCode matches on. Both are ints that are 0
                 * when never set, so a call with aid 0 and mtype 0 matches a film whose values
                 * were never set.
                 */
                private int Aid;
                private int Mtype;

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
                 * CornersBean wraps CornersBean1, which wraps the list, so the lookup needs two
                 * separate null checks before it reaches the corners.
                 */
                public static class CornersBean {
                    private CornersBean1 Corners;

                    public CornersBean1 getCorners() {
                        return Corners;
                    }

                    public void setCorners(CornersBean1 Corners) {
                        this.Corners = Corners;
                    }

                    public static class CornersBean1 {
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
                             * Image is typed as Object, so a caller must check its runtime type
                             * before using it; getCornerCode reads only Code.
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
