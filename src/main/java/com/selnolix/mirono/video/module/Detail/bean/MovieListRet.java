/*
 * Holds what IDetail.getMovieList emits: the status fields, one FilmBean that describes the whole
 * title, and a FilmSetListBean whose entries each carry their own ids, posters, corners and
 * movies. Unlike the two corner responses beside it, this type has no lookup method. Every nested
 * class only holds values through getters and setters, so callers must find an entry or a corner
 * themselves and check each level for null. Several names appear at different depths with
 * different types; for example, Mtype is a String in FilmBean but an int in FilmSetBean.
 */
package com.selnolix.mirono.video.module.Detail.bean;

import java.util.List;

//电视剧总集
public class MovieListRet {

    /**
     * Status, Msg and Time are kept as raw strings. Nothing in this class checks Status, unlike
     * the corner responses, whose lookups require "0".
     */
    private String Status;
    private String Msg;
    private String Time;
    /**
     * Film describes the title as a whole, while FilmSetList carries the per-entry data. Either
     * may be null if it was never set, and no code here links the two.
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
     * FilmBean mixes int and String fields. Aid, Sets, LastSid, Series and Plays are ints that are
     * 0 when unset, while Year, Duration, Mtype, Atype and Mark are Strings that stay null until
     * set.
     */
    public static class FilmBean {

        private int Aid;
        private String Name;
        /**
         * Sets and LastSid are separate values, and nothing checks one against the other. A caller
         * comparing them has to allow for either being 0 when unset.
         */
        private int Sets;
        private int LastSid;
        private String Area;
        private String Language;
        private String Duration;
        private String Year;
        /**
         * Mtype is a String here, while FilmSetBean.Mtype and the corner responses' Mtype are
         * ints, so comparing them needs a parse. For example, Integer.parseInt("2") gives 2 to
         * compare with an int, and it throws NumberFormatException on null or non-numeric text.
         */
        private String Mtype;
        private String Atype;
        private String Mark;
        private int Series;
        private int Plays;
        private String Label;
        private String Intro;
        private String Watchfocus;
        private String Template;
        /**
         * FilmPosters, Artists and corners each wrap a list. Reading any item therefore takes a
         * null check on the wrapper, one on the list, and one on each element's inner bean.
         */
        private FilmPostersBean FilmPosters;
        private ArtistsBean Artists;
        private CornersBean corners;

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

        public FilmPostersBean getFilmPosters() {
            return FilmPosters;
        }

        public void setFilmPosters(FilmPostersBean FilmPosters) {
            this.FilmPosters = FilmPosters;
        }

        public ArtistsBean getArtists() {
            return Artists;
        }

        public void setArtists(ArtistsBean Artists) {
            this.Artists = Artists;
        }

        public CornersBean getCorners() {
            return corners;
        }

        public void setCorners(CornersBean corners) {
            this.corners = corners;
        }

        /**
         * FilmPostersBean holds a list of PosterBean, and each PosterBean wraps one PosterBean1
         * that holds the strings. Because of this extra level, a PosterBean can be present while
         * its Poster is null.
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

                private PosterBean1 Poster;

                public PosterBean1 getPoster() {
                    return Poster;
                }

                public void setPoster(PosterBean1 Poster) {
                    this.Poster = Poster;
                }

                public static class PosterBean1 {

                    /**
                     * Code, Image and Thumbnail are all Strings, and no format is enforced on
                     * them. A caller choosing between Image and Thumbnail must handle either one
                     * being null.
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
         * ArtistsBean uses the same layout of a list of wrappers: artists holds ArtistsBean1
         * entries, and each one wraps a single ArtistBean that may itself be null.
         */
        public static class ArtistsBean {
            private List<ArtistsBean1> artists;

            public List<ArtistsBean1> getArtists() {
                return artists;
            }

            public void setArtists(List<ArtistsBean1> artists) {
                this.artists = artists;
            }

            public static class ArtistsBean1 {

                private ArtistBean Artist;

                public ArtistBean getArtist() {
                    return Artist;
                }

                public void setArtist(ArtistBean Artist) {
                    this.Artist = Artist;
                }

                public static class ArtistBean {

                    /**
                     * Id is a String, TypeId is an int that is 0 when unset, and Type is a
                     * separate String. No code keeps TypeId and Type consistent with each other.
                     */
                    private String Id;
                    private String Name;
                    private int TypeId;
                    private String Type;

                    public String getId() {
                        return Id;
                    }

                    public void setId(String Id) {
                        this.Id = Id;
                    }

                    public String getName() {
                        return Name;
                    }

                    public void setName(String Name) {
                        this.Name = Name;
                    }

                    public int getTypeId() {
                        return TypeId;
                    }

                    public void setTypeId(int TypeId) {
                        this.TypeId = TypeId;
                    }

                    public String getType() {
                        return Type;
                    }

                    public void setType(String Type) {
                        this.Type = Type;
                    }
                }
            }
        }

        /**
         * This is the title-level corner chain: CornersBean wraps CornersBean1, which holds
         * CornerBean2 entries. FilmSetBean declares its own classes with the same names, so the
         * two chains are distinct types even though their fields match.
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
                private List<CornerBean2> Corner;

                public List<CornerBean2> getCorner() {
                    return Corner;
                }

                public void setCorner(List<CornerBean2> Corner) {
                    this.Corner = Corner;
                }

                public static class CornerBean2 {

                    /**
                     * Code is an int that is 0 when unset, and Position is a String. Nothing here
                     * sorts the list or picks an entry, unlike the corner lookups, which take
                     * index 0.
                     */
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
    }

    /**
     * FilmSetListBean is the container for the per-entry items. filmSets may be null or empty, and
     * nothing ties its size to FilmBean.Sets.
     */
    public static class FilmSetListBean {

        /**
         * LostSid is a String, while FilmBean's LastSid is an int. The two are separate fields,
         * and nothing converts between them.
         */
        private String LostSid;
        /**
         * HasZp is stored as an int and is never read or interpreted in this class.
         */
        private int HasZp;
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

        public List<FilmSetsBean> getFilmSets() {
            return filmSets;
        }

        public void setFilmSets(List<FilmSetsBean> filmSets) {
            this.filmSets = filmSets;
        }

        /**
         * Each list element wraps one FilmSetBean in FilmSet. An element can therefore exist with
         * a null FilmSet, and callers must check for it before reading.
         */
        public static class FilmSetsBean {

            private FilmSetBean FilmSet;

            public FilmSetBean getFilmSet() {
                return FilmSet;
            }

            public void setFilmSet(FilmSetBean FilmSet) {
                this.FilmSet = FilmSet;
            }

            /**
             * FilmSetBean is a single entry of the set list. It carries its own ids, posters,
             * corners and movies, independent of the title-level FilmBean.
             */
            public static class FilmSetBean {

                /**
                 * The int fields from Stype through Cdntype are all 0 when never set, so a stored
                 * 0 cannot be told apart from a missing value.
                 */
                private int Stype;
                private String Name;
                private String Duration;
                private int Mtype;
                private int Cl;
                private int Sid;
                private int Aid;
                private int Msid;
                private int Cpid;
                private int Preview;
                private int Cdntype;
                /**
                 * Aid3 and Msid3 are Strings held beside the int Aid and Msid. No code here keeps
                 * either pair in step.
                 */
                private String Aid3;
                private String Msid3;
                /**
                 * Mark is a double here but a String in FilmBean, so the two can't be compared
                 * without a conversion.
                 */
                private double Mark;
                private String Watchfocus;
                private PostersBean Posters;
                /**
                 * corners uses this class's own nested CornersBean rather than
                 * FilmBean.CornersBean, so a value of one type can't be assigned to the other.
                 */
                private CornersBean corners;
                private MoviesBean Movies;

                public int getStype() {
                    return Stype;
                }

                public void setStype(int Stype) {
                    this.Stype = Stype;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public String getDuration() {
                    return Duration;
                }

                public void setDuration(String Duration) {
                    this.Duration = Duration;
                }

                public int getMtype() {
                    return Mtype;
                }

                public void setMtype(int Mtype) {
                    this.Mtype = Mtype;
                }

                public int getCl() {
                    return Cl;
                }

                public void setCl(int Cl) {
                    this.Cl = Cl;
                }

                public int getSid() {
                    return Sid;
                }

                public void setSid(int Sid) {
                    this.Sid = Sid;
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

                public CornersBean getCorners() {
                    return corners;
                }

                public void setCorners(CornersBean corners) {
                    this.corners = corners;
                }

                public MoviesBean getMovies() {
                    return Movies;
                }

                public void setMovies(MoviesBean Movies) {
                    this.Movies = Movies;
                }

                /**
                 * This has the same three-level poster layout as FilmBean.FilmPostersBean but is a
                 * separate type, so instances can't be shared between the title and its entries.
                 */
                public static class PostersBean {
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
                             * All three poster fields are Strings that stay null until set, and no
                             * rule requires any of them to be present.
                             */
                            private String Code;
                            private String Thumbnail;
                            private String Image;

                            public String getCode() {
                                return Code;
                            }

                            public void setCode(String Code) {
                                this.Code = Code;
                            }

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
                        }
                    }
                }

                /**
                 * This per-entry corner chain mirrors FilmBean.CornersBean: a wrapper, then
                 * CornersBean1 with a CornerBean2 list, where each element holds an int Code and a
                 * String Position.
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
                        private List<CornerBean2> Corner;

                        public List<CornerBean2> getCorner() {
                            return Corner;
                        }

                        public void setCorner(List<CornerBean2> Corner) {
                            this.Corner = Corner;
                        }

                        public static class CornerBean2 {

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
                 * MoviesBean holds a list of MovieBean wrappers, each holding one MovieBean1. From
                 * a FilmSetBean, an entry's Mid is therefore reached as
                 * getMovies().getMovie().get(i).getMovie().getMid(), with a null check at each
                 * step.
                 */
                public static class MoviesBean {
                    private List<MovieBean> movie;

                    public List<MovieBean> getMovie() {
                        return movie;
                    }

                    public void setMovie(List<MovieBean> movie) {
                        this.movie = movie;
                    }

                    public static class MovieBean {

                        private MovieBean1 Movie;

                        public MovieBean1 getMovie() {
                            return Movie;
                        }

                        public void setMovie(MovieBean1 Movie) {
                            this.Movie = Movie;
                        }

                        public static class MovieBean1 {

                            private int De;
                            /**
                             * Mid is an int, the same type that MovieListCornerRet.getCornerCode
                             * takes for its mid argument, so a value read here can be passed to it
                             * without conversion. Like that method's field, it is 0 when unset.
                             */
                            private int Mid;

                            public int getMid() {
                                return Mid;
                            }

                            public void setMid(int Mid) {
                                this.Mid = Mid;
                            }

                            public int getDe() {
                                return De;
                            }

                            public void setDe(int De) {
                                this.De = De;
                            }
                        }
                    }
                }
            }
        }
    }
}
