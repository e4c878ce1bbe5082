/*
 * Holds a result made of three strings and a list of classification entries, nested two typed
 * levels deep with a third level left untyped. Each list element wraps one object under a field
 * named FilmClass, so each level takes two steps to reach. getFilmClass() on the outer holder
 * returns the list, and each list item's getFilmClass() returns a FilmClassBean2. That object's
 * getFilmClassList() gives items whose getFilmClass() returns a FilmClassBean1. Every accessor
 * only reads or assigns its field, with no checks, so lists are shared by reference and unset
 * values keep Java defaults: null for strings and lists, 0 for ints.
 */
package com.selnolix.mirono.video.module.Main.bean;

import java.util.List;

/**
 * Top-level holder; Status, Msg and Time are kept as strings exactly as stored, with no parsing or
 * validation here.
 */
public class ColumnsRet {

    private String Status;
    private String Msg;
    private String Time;
    /**
     * Null until setFilmClass is called; the setter keeps the caller's list object, so later
     * changes to that list show through getFilmClass.
     */
    private List<FilmClassBean> filmClass;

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

    public List<FilmClassBean> getFilmClass() {
        return filmClass;
    }

    public void setFilmClass(List<FilmClassBean> filmClass) {
        this.filmClass = filmClass;
    }

    /**
     * Wrapper element of the top-level list, holding a single FilmClassBean2; a null FilmClass
     * means an entry with no data beneath it.
     */
    public static class FilmClassBean {

        private FilmClassBean2 FilmClass;

        public FilmClassBean2 getFilmClass() {
            return FilmClass;
        }

        public void setFilmClass(FilmClassBean2 FilmClass) {
            this.FilmClass = FilmClass;
        }

        /**
         * First classification level. Its scalar fields match those of FilmClassBean1 one for one,
         * and the two types differ only in what filmClassList holds: here it is typed to
         * FilmClassListBean, giving one more level of nesting.
         */
        public static class FilmClassBean2 {

            /**
             * ClassId, FilmCount and ChildCount are ints, so a missing value reads as 0 and cannot
             * be told apart from a real zero.
             */
            private int ClassId;
            private String ClassName;
            private int FilmCount;
            private int ChildCount;
            /**
             * IsLeaf is a string rather than a boolean, so callers compare text; nothing here ties
             * it to ChildCount or to whether filmClassList is empty.
             */
            private String IsLeaf;
            private String TreeType;
            private String Template;
            private String Intro;
            private String Icon;
            private String BackgroundImg;
            /**
             * Child entries; null when never set, and an empty list is kept as given rather than
             * replaced.
             */
            private List<FilmClassListBean> filmClassList;

            public int getClassId() {
                return ClassId;
            }

            public void setClassId(int ClassId) {
                this.ClassId = ClassId;
            }

            public String getClassName() {
                return ClassName;
            }

            public void setClassName(String ClassName) {
                this.ClassName = ClassName;
            }

            public int getFilmCount() {
                return FilmCount;
            }

            public void setFilmCount(int FilmCount) {
                this.FilmCount = FilmCount;
            }

            public int getChildCount() {
                return ChildCount;
            }

            public void setChildCount(int ChildCount) {
                this.ChildCount = ChildCount;
            }

            public String getIsLeaf() {
                return IsLeaf;
            }

            public void setIsLeaf(String IsLeaf) {
                this.IsLeaf = IsLeaf;
            }

            public String getTreeType() {
                return TreeType;
            }

            public void setTreeType(String TreeType) {
                this.TreeType = TreeType;
            }

            public String getTemplate() {
                return Template;
            }

            public void setTemplate(String Template) {
                this.Template = Template;
            }

            public String getIntro() {
                return Intro;
            }

            public void setIntro(String Intro) {
                this.Intro = Intro;
            }

            public String getIcon() {
                return Icon;
            }

            public void setIcon(String Icon) {
                this.Icon = Icon;
            }

            public String getBackgroundImg() {
                return BackgroundImg;
            }

            public void setBackgroundImg(String BackgroundImg) {
                this.BackgroundImg = BackgroundImg;
            }

            public List<FilmClassListBean> getFilmClassList() {
                return filmClassList;
            }

            public void setFilmClassList(List<FilmClassListBean> filmClassList) {
                this.filmClassList = filmClassList;
            }

            /**
             * Wrapper element of a FilmClassBean2's child list, with the same one-field shape as
             * FilmClassBean, so a child is reached through getFilmClass().
             */
            public static class FilmClassListBean {

                private FilmClassBean1 FilmClass;

                public FilmClassBean1 getFilmClass() {
                    return FilmClass;
                }

                public void setFilmClass(FilmClassBean1 FilmClass) {
                    this.FilmClass = FilmClass;
                }

                /**
                 * Second classification level, with the same scalar fields as FilmClassBean2; the
                 * nesting stops being typed here.
                 */
                public static class FilmClassBean1 {

                    private int ClassId;
                    private String ClassName;
                    private int FilmCount;
                    private int ChildCount;
                    private String IsLeaf;
                    private String TreeType;
                    private String Template;
                    private String Intro;
                    private String Icon;
                    private String BackgroundImg;
                    /**
                     * Declared as List<?>, so elements come out as Object and callers must cast or
                     * inspect them; through the wildcard nothing but null can be added.
                     */
                    private List<?> filmClassList;

                    public int getClassId() {
                        return ClassId;
                    }

                    public void setClassId(int ClassId) {
                        this.ClassId = ClassId;
                    }

                    public String getClassName() {
                        return ClassName;
                    }

                    public void setClassName(String ClassName) {
                        this.ClassName = ClassName;
                    }

                    public int getFilmCount() {
                        return FilmCount;
                    }

                    public void setFilmCount(int FilmCount) {
                        this.FilmCount = FilmCount;
                    }

                    public int getChildCount() {
                        return ChildCount;
                    }

                    public void setChildCount(int ChildCount) {
                        this.ChildCount = ChildCount;
                    }

                    public String getIsLeaf() {
                        return IsLeaf;
                    }

                    public void setIsLeaf(String IsLeaf) {
                        this.IsLeaf = IsLeaf;
                    }

                    public String getTreeType() {
                        return TreeType;
                    }

                    public void setTreeType(String TreeType) {
                        this.TreeType = TreeType;
                    }

                    public String getTemplate() {
                        return Template;
                    }

                    public void setTemplate(String Template) {
                        this.Template = Template;
                    }

                    public String getIntro() {
                        return Intro;
                    }

                    public void setIntro(String Intro) {
                        this.Intro = Intro;
                    }

                    public String getIcon() {
                        return Icon;
                    }

                    public void setIcon(String Icon) {
                        this.Icon = Icon;
                    }

                    public String getBackgroundImg() {
                        return BackgroundImg;
                    }

                    public void setBackgroundImg(String BackgroundImg) {
                        this.BackgroundImg = BackgroundImg;
                    }

                    /**
                     * Returns the untyped list as stored; setFilmClassList accepts a list of any
                     * element type, so this level can hold whatever objects the caller supplied.
                     */
                    public List<?> getFilmClassList() {
                        return filmClassList;
                    }

                    public void setFilmClassList(List<?> filmClassList) {
                        this.filmClassList = filmClassList;
                    }
                }
            }
        }
    }
}
