/*
 * Cloud-side watch record stored as a Bmob object: it carries the same string fields as LocalWatch
 * plus the id of the feedback entry it belongs to. Unlike LocalWatch, it has no local key or
 * creation timestamp of its own.
 */
package com.selnolix.mirono.video.module.AutoFeedback;

import cn.bmob.v3.BmobObject;

public class WatchHistory extends BmobObject {
    /* 所属的反馈记录id */
    private String feedbackId;
    private String aid;
    /* 视频片源id */
    private String msid;
    /* 视频分集id */
    private String sid;
    /* EPG返回的影片id */
    private String mid;
    /* 视频名称 */
    private String videoName;
    /* 播放状态（成功or失败）*/
    private String isPlaySuccess;
    /* 播放时间 */
    private String playTime;
    /* 是否预览 */
    private String isPreview;

    /* 收费类型 */
    private String typeOfCharge;

    public String getTypeOfCharge() {
        return typeOfCharge;
    }

    public void setTypeOfCharge(String typeOfCharge) {
        this.typeOfCharge = typeOfCharge;
    }

    /**
     * Leaves every field null, including isPlaySuccess, which LocalWatch's constructor presets to
     * "false". A copy that skips the play result therefore stores null here rather than "false".
     */
    public WatchHistory() {
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getMsid() {
        return msid;
    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getIsPlaySuccess() {
        return isPlaySuccess;
    }

    public void setIsPlaySuccess(String isPlaySuccess) {
        this.isPlaySuccess = isPlaySuccess;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getIsPreview() {
        return isPreview;
    }

    public void setIsPreview(String isPreview) {
        this.isPreview = isPreview;
    }
}
