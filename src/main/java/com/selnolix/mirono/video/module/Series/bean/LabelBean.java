/*
 * Holds a named group of labels, where typeName names the group and each labelItem entry is a
 * string-to-string map.
 */
package com.selnolix.mirono.video.module.Series.bean;

import java.util.List;
import java.util.Map;

public class LabelBean {
    private static String TAG = "Konke-LabelBean";
    private List<Map<String, String>> labelItem;
    private String typeName;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<Map<String, String>> getLabelItem() {
        return labelItem;
    }

    public void setLabelItem(List<Map<String, String>> labelItem) {
        this.labelItem = labelItem;
    }

    @Override
    public String toString() {
        // typeName is printed in quotes, while labelItem is printed through the list's own
        // toString, so a null list shows as null.
        return "LabelBean{" +
                "labelItem=" + labelItem +
                ", typeName='" + typeName + '\'' +
                '}';
    }
}
