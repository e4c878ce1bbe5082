/*
 * Holds a film-information response and finds per-film values in it by id. The response nests a
 * status, message, time and a FilmListBean whose list wraps each FilmInfoBean in a FilmListBean1.
 * The three static lookups walk that list in the same way. They differ only in the field they
 * return and in the default used when nothing is found: 0 for the mark, "1" for the template and 1
 * for the sets.
 */
package com.selnolix.mirono.video.module.Collect.bean;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public class FilmInfoRet {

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
     * Returns the mark of the first entry whose Aid matches aid. The response must have status
     * "0". A null response, any other status, a missing list or no match returns 0, so 0 stands
     * both for a missing film and for a real mark of 0.
     */
    public static double getMark(FilmInfoRet filmInfoRet, String aid) {
            if(filmInfoRet != null ){
                if("0".equals(filmInfoRet.getStatus())){
                    FilmListBean filmListBean = filmInfoRet.getFilmList();
                    if(filmListBean != null){
                        List<FilmListBean.FilmListBean1> filmListBean1List = filmListBean.getFilmList();
                        if(filmListBean1List != null){
                            Iterator<FilmListBean.FilmListBean1> iterator = filmListBean1List.iterator();
                            while(iterator.hasNext()){
                                FilmListBean.FilmListBean1 filmListBean1 = iterator.next();
                                FilmListBean.FilmListBean1.FilmInfoBean filmInfoBean  = filmListBean1.getFilmInfo();
                                // Entries without FilmInfo are skipped rather than ending the
                                // search.
                                if(filmInfoBean != null){
                                    // The int Aid is turned into text and compared exactly, so aid
                                    // "123" matches Aid 123, but "0123" or " 123" does not. A null
                                    // aid never matches.
                                    String aid1 = String.valueOf(filmInfoBean.getAid());
                                    if(TextUtils.equals(aid,aid1)){
                                        return filmInfoBean.getMark();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        return 0;
    }
    /**
     * Uses the same search as getMark. The default "1" applies only when no entry matches, so a
     * matching entry with a null Template returns null.
     */
    public static String getTemplate(FilmInfoRet filmInfoRet, String aid) {
        if(filmInfoRet != null ){
            if("0".equals(filmInfoRet.getStatus())){
                FilmListBean filmListBean = filmInfoRet.getFilmList();
                if(filmListBean != null){
                    List<FilmListBean.FilmListBean1> filmListBean1List = filmListBean.getFilmList();
                    if(filmListBean1List != null){
                        Iterator<FilmListBean.FilmListBean1> iterator = filmListBean1List.iterator();
                        while(iterator.hasNext()){
                            FilmListBean.FilmListBean1 filmListBean1 = iterator.next();
                            FilmListBean.FilmListBean1.FilmInfoBean filmInfoBean  = filmListBean1.getFilmInfo();
                            if(filmInfoBean != null){
                                String aid1 = String.valueOf(filmInfoBean.getAid());
                                if(TextUtils.equals(aid,aid1)){
                                    return filmInfoBean.getTemplate();
                                }
                            }
                        }
                    }
                }
            }
        }
        return "1";
    }
    /**
     * Uses the same search again and returns the entry's Sets, or 1 when nothing matches. A
     * matched entry with Sets 0 returns 0.
     */
    public static int getSets(FilmInfoRet filmInfoRet, String aid) {
        if(filmInfoRet != null ){
            if("0".equals(filmInfoRet.getStatus())){
                FilmListBean filmListBean = filmInfoRet.getFilmList();
                if(filmListBean != null){
                    List<FilmListBean.FilmListBean1> filmListBean1List = filmListBean.getFilmList();
                    if(filmListBean1List != null){
                        Iterator<FilmListBean.FilmListBean1> iterator = filmListBean1List.iterator();
                        while(iterator.hasNext()){
                            FilmListBean.FilmListBean1 filmListBean1 = iterator.next();
                            FilmListBean.FilmListBean1.FilmInfoBean filmInfoBean  = filmListBean1.getFilmInfo();
                            if(filmInfoBean != null){
                                String aid1 = String.valueOf(filmInfoBean.getAid());
                                if(TextUtils.equals(aid,aid1)){
                                    return filmInfoBean.getSets();
                                }
                            }
                        }
                    }
                }
            }
        }
        return 1;
    }


    /**
     * Total is stored as received and is not checked against the size of filmList.
     */
    public static class FilmListBean {
        private int Total;
        private List<FilmListBean1> filmList;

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

        public static class FilmListBean1 {
            private FilmInfoBean FilmInfo;

            public FilmInfoBean getFilmInfo() {
                return FilmInfo;
            }

            public void setFilmInfo(FilmInfoBean FilmInfo) {
                this.FilmInfo = FilmInfo;
            }

            /**
             * Holds the per-film values read by the lookups above; Name is carried but no lookup
             * here returns it.
             */
            public static class FilmInfoBean {
                private int Aid;
                private String Name;
                private double Mark;
                private String Template;
                private int Sets;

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

                public double getMark() {
                    return Mark;
                }

                public void setMark(double Mark) {
                    this.Mark = Mark;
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
            }
        }
    }
}
