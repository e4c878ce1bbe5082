/*
 * Data holders that mirror the artist-detail response as a chain of nested objects. The top level
 * has status and time strings plus the detail object; that object holds one artist, whose posters
 * field wraps another object, which wraps a list whose items each wrap one object carrying a
 * thumbnail string. Each class only stores and returns its fields, with no checks, so any level
 * missing from a response stays null and a caller walking down to a thumbnail must test every
 * step.
 */
package com.selnolix.mirono.video.module.Character.bean;

import java.util.List;

/**
 * Response for one artist's details (filmlist4_getartist, po=oneArtistDetail). The nesting runs
 * ArtistDetail, Artist, then Posters down to the poster images. Field names keep the capital
 * letters of the response keys.
 */
public class ArtistRet {

    /**
     * These fields must keep their exact spelling: renaming one to the usual lower-case form would
     * stop it matching its response key.
     */
    private String Status;
    private String Time;
    private ArtistDetailBean ArtistDetail;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public ArtistDetailBean getArtistDetail() {
        return ArtistDetail;
    }

    public void setArtistDetail(ArtistDetailBean ArtistDetail) {
        this.ArtistDetail = ArtistDetail;
    }

    /**
     * Adds one nesting level and holds nothing but the artist.
     */
    public static class ArtistDetailBean {
        private ArtistBean Artist;

        public ArtistBean getArtist() {
            return Artist;
        }

        public void setArtist(ArtistBean Artist) {
            this.Artist = Artist;
        }

        /**
         * Every profile field is a plain string, Birthday included, so no date or number parsing
         * happens here and the text is whatever the response held.
         */
        public static class ArtistBean {
            private String Name;
            private String Ename;
            private String Sex;
            private String Hometown;
            private String Birthday;
            private String Constellation;
            private String Awards;
            private String Summary;
            /**
             * A wrapper, not the list itself; the first thumbnail is reached as
             * getPosters().getPosters().getPoster().get(0).getPoster().getThumbnail(), with a null
             * check at each step.
             */
            private PostersBean Posters;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getEname() {
                return Ename;
            }

            public void setEname(String Ename) {
                this.Ename = Ename;
            }

            public String getSex() {
                return Sex;
            }

            public void setSex(String Sex) {
                this.Sex = Sex;
            }

            public String getHometown() {
                return Hometown;
            }

            public void setHometown(String Hometown) {
                this.Hometown = Hometown;
            }

            public String getBirthday() {
                return Birthday;
            }

            public void setBirthday(String Birthday) {
                this.Birthday = Birthday;
            }

            public String getConstellation() {
                return Constellation;
            }

            public void setConstellation(String Constellation) {
                this.Constellation = Constellation;
            }

            public String getAwards() {
                return Awards;
            }

            public void setAwards(String Awards) {
                this.Awards = Awards;
            }

            public String getSummary() {
                return Summary;
            }

            public void setSummary(String Summary) {
                this.Summary = Summary;
            }

            public PostersBean getPosters() {
                return Posters;
            }

            public void setPosters(PostersBean Posters) {
                this.Posters = Posters;
            }

            /**
             * The suffix 1 on the inner classes is needed because Java forbids a nested class from
             * sharing the simple name of a class that encloses it, and the key Posters (and later
             * Poster) appears at two levels in a row.
             */
            public static class PostersBean {
                private PostersBean1 Posters;

                public PostersBean1 getPosters() {
                    return Posters;
                }

                public void setPosters(PostersBean1 Posters) {
                    this.Posters = Posters;
                }

                public static class PostersBean1 {
                    /**
                     * Lower-case unlike its neighbours; the list may be null or empty, and its
                     * order is the order of the response.
                     */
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

                        public static class PosterBean1 {
                            /**
                             * The only field kept for each poster; any other poster data in the
                             * response is not stored here.
                             */
                            private String Thumbnail;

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
