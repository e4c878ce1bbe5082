/*
 * Pull-parses a label reply into a list of Label objects, each holding a list of names. A Label
 * start tag opens a new label whose name list always begins with the fixed entry "全部". Each
 * LabelName element inside it appends its text, and the Label end tag stores the list on the label
 * and adds the label. Example: a Label containing LabelName X and Y yields ["全部", "X", "Y"]. The
 * list is created at START_DOCUMENT.
 */
package com.mirono.epg.corelib.model.movie.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.movie.bean.Label;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 标签，xml解析
 */
public class LabelParser extends BaseParser {

    private List<Label> labelList;
    private Label label;
    /**
     * Names for the open label, built apart from it and attached only at its end tag.
     */
    private List<String> labelNameList;

    public List<Label> getList() {
        return labelList;
    }

    @Override
    public void parse(XmlPullParser xpp) throws Exception {
        int eventType = xpp.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    labelList = new ArrayList<Label>();
                    break;
                case XmlPullParser.START_TAG:
                    if ("Label".equalsIgnoreCase(xpp.getName())) {
                        label = new Label();
                        labelNameList = new ArrayList<String>();
                        labelNameList.add("全部");
                    } else if (label != null) {
                        if ("LabelName".equalsIgnoreCase(xpp
                                .getName())) {
                            // nextText leaves the parser on this element's end tag, which next()
                            // then skips, so the END_TAG case sees only other end tags.
                            labelNameList.add(xpp.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("Label".equalsIgnoreCase(xpp.getName())) {
                        if (label != null && labelNameList != null) {
                            label.setLabelNameList(labelNameList);
                            labelList.add(label);
                            // Clearing both fields after adding keeps a later LabelName from
                            // landing in a finished label.
                            label = null;
                            labelNameList = null;
                        }
                    }
                    break;
                default:
                    break;
            }
            eventType = xpp.next();
        }

    }

}
