/*
 * Holds one subject response as plain nested holders with get/set pairs and no logic: status text,
 * one film, and the film's set list. The film and each set carry their own corner and poster
 * trees. These trees are built from separate nested classes of matching shape that cannot be
 * assigned to each other. Nothing is validated, defaulted or copied, so parts absent from the
 * source stay null and numeric fields stay 0. ISubjectRet's data listener hands a filled instance
 * to its caller on success.
 */
package com.selnolix.mirono.video.module.Subject.bean;

import java.util.List;

/**
 * Status, Msg and Time are kept as raw strings; callers compare them with equals and must allow
 * for null when a field was never set.
 */
public class SubjectBean {

    private String Status;
    private String Msg;
    private String Time;
    /**
     * Film and FilmSetList are independent branches: either may be null while the other is filled,
     * and no getter creates an empty default.
     */
    private FilmBean Film;
    private FilmSetListBean FilmSetList;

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

    public FilmBean getFilm() {
        return Film;
    }

    public void setFilm(FilmBean Film) {
        this.Film = Film;
    }

    public FilmSetListBean getFilmSetList() {
        return FilmSetList;
    }

    public void setFilmSetList(FilmSetListBean FilmSetList) {
        this.FilmSetList = FilmSetList;
    }

    /**
     * Film-level record. Its int fields default to 0, so a value missing from the source cannot be
     * told apart from a real 0.
     */
    public static class FilmBean {

        private int Aid;
        private String Name;
        private int Sets;
        /**
         * LastSid, MaxSid and Sets are separate ints with no check between them; nothing here
         * guarantees LastSid <= MaxSid or that either stays within Sets.
         */
        private int LastSid;
        private int MaxSid;
        private String Area;
        private String Language;
        /**
         * Duration and Year are plain text and are never parsed here, so any format check belongs
         * to the caller.
         */
        private String Duration;
        private String Year;
        private String Mtype;
        private String Atype;
        /**
         * Mark is a String here but a double in FilmSetBean, so moving a mark between the two
         * needs a conversion.
         */
        private String Mark;
        /**
         * Series and Plays are ints, so a value past Integer.MAX_VALUE cannot be held.
         */
        private int Series;
        private int Plays;
        private String Label;
        /**
         * Intro, Label and Watchfocus are stored as given, with no trimming or length limit.
         */
        private String Intro;
        private String Watchfocus;
        private String Template;
        /**
         * Lowercase, unlike its siblings. Its type is FilmBean.CornersBean, a different class from
         * FilmSetBean.CornersBean despite the same shape.
         */
        private CornersBean corners;
        /**
         * Poster tree for the film itself; each set has its own, reached through
         * FilmSetBean.getPosters.
         */
        private FilmPostersBean FilmPosters;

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

        public int getMaxSid() {
            return MaxSid;
        }

        public void setMaxSid(int MaxSid) {
            this.MaxSid = MaxSid;
        }

        public String getArea() {
            return Area;
        }

        public void setArea(String Area) {
            this.Area = Area;
        }

        public String getLanguage() {
            return Language;
        }

        public void setLanguage(String Language) {
            this.Language = Language;
        }

        public String getDuration() {
            return Duration;
        }

        public void setDuration(String Duration) {
            this.Duration = Duration;
        }

        public String getYear() {
            return Year;
        }

        public void setYear(String Year) {
            this.Year = Year;
        }

        public String getMtype() {
            return Mtype;
        }

        public void setMtype(String Mtype) {
            this.Mtype = Mtype;
        }

        public String getAtype() {
            return Atype;
        }

        public void setAtype(String Atype) {
            this.Atype = Atype;
        }

        public String getMark() {
            return Mark;
        }

        public void setMark(String Mark) {
            this.Mark = Mark;
        }

        public int getSeries() {
            return Series;
        }

        public void setSeries(int Series) {
            this.Series = Series;
        }

        public int getPlays() {
            return Plays;
        }

        public void setPlays(int Plays) {
            this.Plays = Plays;
        }

        public String getLabel() {
            return Label;
        }

        public void setLabel(String Label) {
            this.Label = Label;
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

        public String getTemplate() {
            return Template;
        }

        public void setTemplate(String Template) {
            this.Template = Template;
        }

        /**
         * Reading a code takes getCorners().getCorners().getCorner().get(i).getCode(). Every step
         * may return null, and get(i) throws on an index outside the list.
         */
        public CornersBean getCorners() {
            return corners;
        }

        public void setCorners(CornersBean corners) {
            this.corners = corners;
        }

        public FilmPostersBean getFilmPosters() {
            return FilmPosters;
        }

        public void setFilmPosters(FilmPostersBean FilmPosters) {
            this.FilmPosters = FilmPosters;
        }

        /**
         * Wrapper with a single field, also named Corners, of type CornersBean1; it adds one level
         * between the film and the corner list.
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
                /**
                 * The getter returns this list itself, not a copy, so edits through it change the
                 * bean; it is null until set.
                 */
                private List<CornerBean> Corner;

                public List<CornerBean> getCorner() {
                    return Corner;
                }

                public void setCorner(List<CornerBean> Corner) {
                    this.Corner = Corner;
                }

                /**
                 * One corner entry: Code is an int that defaults to 0, and Position is unparsed
                 * text.
                 */
                public static class CornerBean {

                    private int Code;
                    private String Position;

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

        /**
         * The field poster is lowercase. Each list entry is a PosterBean wrapping one Poster, so
         * an image is read as getFilmPosters().getPoster().get(i).getPoster().getImage().
         */
        public static class FilmPostersBean {
            private List<PosterBean> poster;

            public List<PosterBean> getPoster() {
                return poster;
            }

            public void setPoster(List<PosterBean> poster) {
                this.poster = poster;
            }

            public static class PosterBean {

                /**
                 * The field and the nested type share the name Poster. Inside PosterBean an
                 * expression such as Poster.getImage() resolves to the field, while Poster in a
                 * type position names the class.
                 */
                private Poster Poster;

                public Poster getPoster() {
                    return Poster;
                }

                public void setPoster(Poster Poster) {
                    this.Poster = Poster;
                }

                public static class Poster {

                    /**
                     * All three are strings; this Code is text, unlike the int Code of CornerBean.
                     */
                    private String Thumbnail;
                    private String Image;
                    private String Code;

                    public String getThumbnail() {
                        return Thumbnail;
                    }

                    public void setThumbnail(String Thumbnail) {
                        this.Thumbnail = Thumbnail;
                    }

                    public String getImage() {
                        return Image;
                    }

                    public void setImage(String Image) {
                        this.Image = Image;
                    }

                    public String getCode() {
                        return Code;
                    }

                    public void setCode(String Code) {
                        this.Code = Code;
                    }
                }
            }
        }
    }

    /**
     * Set-list header. LostSid is held as a String and HasZp as an int, so any flag test on HasZp
     * is a numeric comparison made by callers.
     */
    public static class FilmSetListBean {

        private String LostSid;
        private int HasZp;
        /**
         * Each entry wraps one FilmSetBean, so a set is read as
         * getFilmSetList().getFilmSets().get(i).getFilmSet().
         */
        private List<FilmSetsBean> filmSets;

        public String getLostSid() {
            return LostSid;
        }

        public void setLostSid(String LostSid) {
            this.LostSid = LostSid;
        }

        public int getHasZp() {
            return HasZp;
        }

        public void setHasZp(int HasZp) {
            this.HasZp = HasZp;
        }

        /**
         * Returns the stored list itself, so callers that sort or filter it change the bean.
         */
        public List<FilmSetsBean> getFilmSets() {
            return filmSets;
        }

        public void setFilmSets(List<FilmSetsBean> filmSets) {
            this.filmSets = filmSets;
        }

        public static class FilmSetsBean {

            /**
             * One set per wrapper, null until setFilmSet is called.
             */
            private FilmSetBean FilmSet;

            public FilmSetBean getFilmSet() {
                return FilmSet;
            }

            public void setFilmSet(FilmSetBean FilmSet) {
                this.FilmSet = FilmSet;
            }

            /**
             * Per-set record. Its int fields default to 0 and Mark is a double that defaults to
             * 0.0. StartTime and StopTime are unparsed strings, so their order is not checked.
             */
            public static class FilmSetBean {

                private int Aid;
                private int Msid;
                private int Mtype;
                private int Sid;
                private String Name;
                private int Stype;
                private String Duration;
                /**
                 * Cl and CurrentCl are independent ints; nothing keeps CurrentCl within Cl.
                 */
                private int Cl;
                private int CurrentCl;
                private String StartTime;
                private String StopTime;
                /**
                 * Cpid, Preview and Cdntype are plain ints with no range check, and 0 is also what
                 * an unset field reads.
                 */
                private int Cpid;
                private int Preview;
                private int Cdntype;
                /**
                 * Aid3 and Msid3 are strings held beside the int Aid and Msid; no code here links
                 * or converts between them.
                 */
                private String Aid3;
                private String Msid3;
                private double Mark;
                private String Watchfocus;
                private PostersBean Posters;
                /**
                 * Posters and Movies are object wrappers that stay null until set; the getters do
                 * not create them.
                 */
                private MoviesBean Movies;
                /**
                 * Lowercase field whose getter and setter sit first in the class; its type is this
                 * class's own CornersBean.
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

                public int getMsid() {
                    return Msid;
                }

                public void setMsid(int Msid) {
                    this.Msid = Msid;
                }

                public int getMtype() {
                    return Mtype;
                }

                public void setMtype(int Mtype) {
                    this.Mtype = Mtype;
                }

                public int getSid() {
                    return Sid;
                }

                public void setSid(int Sid) {
                    this.Sid = Sid;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public int getStype() {
                    return Stype;
                }

                public void setStype(int Stype) {
                    this.Stype = Stype;
                }

                public String getDuration() {
                    return Duration;
                }

                public void setDuration(String Duration) {
                    this.Duration = Duration;
                }

                public int getCl() {
                    return Cl;
                }

                public void setCl(int Cl) {
                    this.Cl = Cl;
                }

                public int getCurrentCl() {
                    return CurrentCl;
                }

                public void setCurrentCl(int CurrentCl) {
                    this.CurrentCl = CurrentCl;
                }

                public String getStartTime() {
                    return StartTime;
                }

                public void setStartTime(String StartTime) {
                    this.StartTime = StartTime;
                }

                public String getStopTime() {
                    return StopTime;
                }

                public void setStopTime(String StopTime) {
                    this.StopTime = StopTime;
                }

                public int getCpid() {
                    return Cpid;
                }

                public void setCpid(int Cpid) {
                    this.Cpid = Cpid;
                }

                public int getPreview() {
                    return Preview;
                }

                public void setPreview(int Preview) {
                    this.Preview = Preview;
                }

                public int getCdntype() {
                    return Cdntype;
                }

                public void setCdntype(int Cdntype) {
                    this.Cdntype = Cdntype;
                }

                public String getAid3() {
                    return Aid3;
                }

                public void setAid3(String Aid3) {
                    this.Aid3 = Aid3;
                }

                public String getMsid3() {
                    return Msid3;
                }

                public void setMsid3(String Msid3) {
                    this.Msid3 = Msid3;
                }

                public double getMark() {
                    return Mark;
                }

                public void setMark(double Mark) {
                    this.Mark = Mark;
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

                public MoviesBean getMovies() {
                    return Movies;
                }

                public void setMovies(MoviesBean Movies) {
                    this.Movies = Movies;
                }

                /**
                 * Same shape as FilmBean.CornersBean, but its inner type is named Corners rather
                 * than CornersBean1. The two trees are separate types and must be walked with
                 * separate code.
                 */
                public static class CornersBean {

                    /**
                     * Field and type are both named Corners; as with Poster, the simple name in an
                     * expression means the field.
                     */
                    private Corners Corners;

                    public Corners getCorners() {
                        return Corners;
                    }

                    public void setCorners(Corners Corners) {
                        this.Corners = Corners;
                    }

                    public static class Corners {
                        /**
                         * Returned as stored: no copy, and null until set.
                         */
                        private List<CornerBean> Corner;

                        public List<CornerBean> getCorner() {
                            return Corner;
                        }

                        public void setCorner(List<CornerBean> Corner) {
                            this.Corner = Corner;
                        }

                        /**
                         * Same fields as FilmBean's CornerBean: an int Code defaulting to 0 and a
                         * text Position.
                         */
                        public static class CornerBean {

                            private int Code;
                            private String Position;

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

                /**
                 * Mirrors FilmPostersBean level for level, but a helper written for one tree
                 * cannot take the other.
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
                     * Wrapper for one Poster of the set; reading it takes
                     * getPosters().getPoster().get(i).getPoster().
                     */
                    public static class PosterBean {

                        private Poster Poster;

                        public Poster getPoster() {
                            return Poster;
                        }

                        public void setPoster(Poster Poster) {
                            this.Poster = Poster;
                        }

                        /**
                         * Leaf of the set's poster tree with three string fields, matching
                         * FilmBean's Poster but a separate class.
                         */
                        public static class Poster {

                            private String Thumbnail;
                            private String Image;
                            private String Code;

                            public String getThumbnail() {
                                return Thumbnail;
                            }

                            public void setThumbnail(String Thumbnail) {
                                this.Thumbnail = Thumbnail;
                            }

                            public String getImage() {
                                return Image;
                            }

                            public void setImage(String Image) {
                                this.Image = Image;
                            }

                            public String getCode() {
                                return Code;
                            }

                            public void setCode(String Code) {
                                this.Code = Code;
                            }
                        }
                    }
                }

                /**
                 * Wraps a movie list whose element type is left open.
                 */
                public static class MoviesBean {
                    /**
                     * Typed List<?>, so elements can only be read as Object and only null can be
                     * added through this type; setMovie accepts a list of any element type.
                     */
                    private List<?> movie;

                    public List<?> getMovie() {
                        return movie;
                    }

                    public void setMovie(List<?> movie) {
                        this.movie = movie;
                    }
                }
            }
        }
    }
}
