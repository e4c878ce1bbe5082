/*
 * Holds a response made of a status, a message, a time and a nested movie list, and reads one
 * corner code out of it. getCornerCode walks down MovieListBean, V3AMoviesBean, MovieBean,
 * CornersBean, CornersBean1 and CornerBean, matches an entry on Mid alone, and returns its first
 * corner's Code. The shape follows the null-guarded film lookup in FilmListCornerRet. Its nested
 * classes are separate types, though, so neither response can be passed to the other's method.
 * Every nested class only holds values through getters and setters.
 */
package com.selnolix.mirono.video.module.Detail.bean;

import java.util.List;

public class MovieListCornerRet {

    /**
     * Only the exact string "0" lets getCornerCode search; null or any other value gives -1.
     */
    private String Status;
    private String Msg;
    private String Time;
    private MovieListBean MovieList;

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

    public MovieListBean getMovieList() {
        return MovieList;
    }

    public void setMovieList(MovieListBean MovieList) {
        this.MovieList = MovieList;
    }


    /**
     * Returns the Code of the first corner of the first movie whose Mid equals mid. It returns -1
     * when the response is null, when its status is not "0", or when no entry gives a corner.
     * Example: with entries (Mid 12, no corners), (Mid 12, corners [Code 4]) and (Mid 30, corners
     * [Code 9]), a call with mid 12 returns 4. The first match is passed over because it has no
     * corners, and the second match supplies the code.
     */
    public static  int  getCornerCode(MovieListCornerRet cornerRet,int mid){

        if (cornerRet!=null&&"0".equals(cornerRet.getStatus())){
           MovieListBean movieListBean= cornerRet.getMovieList();
            if (movieListBean!=null){
                List<MovieListBean.V3AMoviesBean> v3AMoviesBeanList= movieListBean.getV3AMovies();
                if (v3AMoviesBeanList!=null){
                    for (MovieListBean.V3AMoviesBean v3AMoviesBean:v3AMoviesBeanList){
                        MovieListBean.V3AMoviesBean.MovieBean movieBean= v3AMoviesBean.getMovie();
                        if (movieBean!=null){
                            // Only Mid is compared, and Aid, Mtype and Msid on the same bean play
                            // no part. Two entries that share a Mid therefore resolve to whichever
                            // comes first with a corner.
                            int midTemp=movieBean.getMid();
                            if (mid==midTemp){
                                MovieListBean.V3AMoviesBean.MovieBean.CornersBean  cornersBean=movieBean.getCorners();
                                if (cornersBean!=null){
                                    MovieListBean.V3AMoviesBean.MovieBean.CornersBean.CornersBean1 cornersBean1= cornersBean.getCorners();
                                    if (cornersBean1!=null){
                                        List<MovieListBean.V3AMoviesBean.MovieBean.CornersBean.CornersBean1.CornerBean> cornerBeanList=cornersBean1.getCorner();
                                        // An empty list counts as having no corner, which keeps
                                        // get(0) off an empty list and lets the scan go on.
                                        if (cornerBeanList!=null&&cornerBeanList.size()>0){
                                            // Only the first corner is read, and any later ones
                                            // are ignored.
                                            MovieListBean.V3AMoviesBean.MovieBean.CornersBean.CornersBean1.CornerBean cornerBean=cornerBeanList.get(0);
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
        // This is the fallback when a guard fails or when the loop finishes without a hit.
        return  -1;
    }

    public static class MovieListBean {

        /**
         * getCornerCode does not read Total, and nothing checks it against the size of v3AMovies.
         */
        private int Total;
        private List<V3AMoviesBean> v3AMovies;

        public int getTotal() {
            return Total;
        }

        public void setTotal(int Total) {
            this.Total = Total;
        }

        public List<V3AMoviesBean> getV3AMovies() {
            return v3AMovies;
        }

        public void setV3AMovies(List<V3AMoviesBean> v3AMovies) {
            this.v3AMovies = v3AMovies;
        }

        public static class V3AMoviesBean {

            private MovieBean Movie;

            public MovieBean getMovie() {
                return Movie;
            }

            public void setMovie(MovieBean Movie) {
                this.Movie = Movie;
            }

            public static class MovieBean {

                private CornersBean corners;
                private int Aid;
                private int Mtype;
                private int Msid;
                /**
                 * Mid is an int that is 0 when never set, so calling getCornerCode with mid 0
                 * matches such entries.
                 */
                private int Mid;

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

                public int getMsid() {
                    return Msid;
                }

                public void setMsid(int Msid) {
                    this.Msid = Msid;
                }

                public int getMid() {
                    return Mid;
                }

                public void setMid(int Mid) {
                    this.Mid = Mid;
                }

                /**
                 * Two wrapper levels sit between a movie and its corner list, which is why the
                 * lookup checks CornersBean and CornersBean1 for null separately.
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
                             * Image is an untyped Object. getCornerCode never reads it, and a
                             * caller must check its runtime type before use.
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
