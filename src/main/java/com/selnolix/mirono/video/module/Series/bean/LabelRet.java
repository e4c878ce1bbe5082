/*
 * Holds the column labels as nested plain classes with no logic. A label is reached by walking the
 * single-field holders:
 * getFilmClass().get(i).getFilmClass().getLabels().getChild().get(j).getItems().get(k).getItem()
 * gives an ItemBean with its LabelId and LabelName. getLabels().getParent().getLabelId() gives the
 * parent label. Every getter returns the stored object or list itself, and any level that was
 * never set reads as null (or 0 for ClassId), so code walking the tree must check each step.
 */
package com.selnolix.mirono.video.module.Series.bean;

import java.util.List;

/**
 * Response of filmlist4_getcolumn_labels: for each column (FilmClass, by ClassId) its label tree,
 * a parent label (the whole column) and child groups of labels (TypeName, Items).
 */
public class LabelRet {

    /**
     * Status is kept as text and is not interpreted here.
     */
    private String Status;
    /**
     * One entry per column; getFilmClass returns this list itself, not a copy, so changes made
     * through it change this response.
     */
    private List<FilmClassBean> filmClass;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public List<FilmClassBean> getFilmClass() {
        return filmClass;
    }

    public void setFilmClass(List<FilmClassBean> filmClass) {
        this.filmClass = filmClass;
    }

    /**
     * A holder whose only content is one column's FilmClassBean1, which adds a level to every path
     * into the tree.
     */
    public static class FilmClassBean {
        private FilmClassBean1 FilmClass;

        public FilmClassBean1 getFilmClass() {
            return FilmClass;
        }

        public void setFilmClass(FilmClassBean1 FilmClass) {
            this.FilmClass = FilmClass;
        }

        public static class FilmClassBean1 {
            /**
             * An unset ClassId reads as 0, which can't be told apart here from a real id of 0.
             */
            private int ClassId;
            private LabelsBean Labels;

            public int getClassId() {
                return ClassId;
            }

            public void setClassId(int ClassId) {
                this.ClassId = ClassId;
            }

            public LabelsBean getLabels() {
                return Labels;
            }

            public void setLabels(LabelsBean Labels) {
                this.Labels = Labels;
            }

            public static class LabelsBean {
                /**
                 * Parent carries only a LabelId, while child lists the label groups; the two are
                 * separate fields, and nothing here links a child to the parent.
                 */
                private ParentBean Parent;
                private List<ChildBean> child;

                public ParentBean getParent() {
                    return Parent;
                }

                public void setParent(ParentBean Parent) {
                    this.Parent = Parent;
                }

                public List<ChildBean> getChild() {
                    return child;
                }

                public void setChild(List<ChildBean> child) {
                    this.child = child;
                }

                public static class ParentBean {
                    private String LabelId;

                    public String getLabelId() {
                        return LabelId;
                    }

                    public void setLabelId(String LabelId) {
                        this.LabelId = LabelId;
                    }
                }

                public static class ChildBean {
                    private String TypeName;
                    private List<ItemsBean> items;

                    public String getTypeName() {
                        return TypeName;
                    }

                    public void setTypeName(String TypeName) {
                        this.TypeName = TypeName;
                    }

                    public List<ItemsBean> getItems() {
                        return items;
                    }

                    public void setItems(List<ItemsBean> items) {
                        this.items = items;
                    }

                    /**
                     * A wrapper holding one ItemBean, so each label in items sits one getItem()
                     * call deeper.
                     */
                    public static class ItemsBean {
                        private ItemBean Item;

                        public ItemBean getItem() {
                            return Item;
                        }

                        public void setItem(ItemBean Item) {
                            this.Item = Item;
                        }

                        /**
                         * The leaf of the tree: both values are text, and LabelId has the same
                         * String type as the parent's LabelId, so the two can be compared
                         * directly.
                         */
                        public static class ItemBean {
                            private String LabelId;
                            private String LabelName;

                            public String getLabelId() {
                                return LabelId;
                            }

                            public void setLabelId(String LabelId) {
                                this.LabelId = LabelId;
                            }

                            public String getLabelName() {
                                return LabelName;
                            }

                            public void setLabelName(String LabelName) {
                                this.LabelName = LabelName;
                            }
                        }
                    }
                }
            }
        }
    }
}
