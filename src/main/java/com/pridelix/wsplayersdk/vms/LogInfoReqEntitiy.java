/*
 * One log entry with six string fields. It is filled by VmsLogBuilder.createLogEntry or parsed
 * from JSON by Gson in VmsLogBuilder.buildLogList, and VmsClient.reportLog turns it into JSON on
 * upload failure. The field names are therefore the JSON keys, so renaming one breaks entries
 * already stored in that form.
 */
package com.pridelix.wsplayersdk.vms;

import java.io.Serializable;

public class LogInfoReqEntitiy implements Serializable{
    private String title;
    private String content;
    private String level;
    private String tagCode;
    /**
     * Holds either a millisecond count from ServerTimeUtils as a decimal string, or the text taken
     * after "error_time" by VmsLogBuilder.getErrorTime.
     */
    private String createTime;
    private String others;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLevel() {
        return level;
    }

    public String getOthers() {
        return others;
    }

    public String getTagCode() {
        return tagCode;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
