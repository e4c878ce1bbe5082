/*
 * Collects one playback record for reporting: identity, video and network details, plus a growing
 * list of quality samples. addQualityData appends a sample and rebuilds the compact qualityData
 * string from the whole list. clearQualityData resets both the list and the string, along with
 * info. toString flattens every field into the comma-separated line that DspRecordService uploads,
 * and the copy constructor gives DspEntityRecorder a snapshot to store.
 */
package com.pridelix.wsplayersdk.dsp;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DspEntity implements Serializable {
    /**
     * Text form derived from qualityDataList, kept in step by addQualityData and clearQualityData;
     * it is empty when there are no samples.
     */
    private String qualityData = "";
    private List<QualityEntry> qualityDataList = new ArrayList();
    private String info = "";
    private long time;
    private String mac;
    private String groupCode = "";
    private int type;
    private long videoID;
    private String videoUrl;
    private String videoName = "";
    private String videoInfo;
    private String appversion;
    private String netInfo;
    private String cdnType;
    private String mediaType;
    private long id;

    /**
     * One quality sample; timestamp is divided by 1000 when written out, while state and time are
     * written as given.
     */
    private static class QualityEntry {
        long time;
        long timestamp;
        int state;

        private QualityEntry() {
        }

        @Override
        public String toString() {
            return "timestamp = " + this.timestamp + ",state = " + this.state + ",time = " + this.time;
        }
    }

    public DspEntity() {
    }

    /**
     * Copies every field. The sample list goes into a new ArrayList, so later adds on either
     * object leave the other alone, though both lists share the same QualityEntry objects.
     */
    public DspEntity(DspEntity dspEntity) {
        this.time = dspEntity.getTime();
        this.mac = dspEntity.getMac();
        this.groupCode = dspEntity.getGroupCode();
        this.type = dspEntity.getType();
        this.videoID = dspEntity.getVideoID();
        this.videoUrl = dspEntity.getVideoUrl();
        this.qualityData = dspEntity.getQualityData();
        this.qualityDataList = new ArrayList(dspEntity.getQualityDataList());
        this.info = dspEntity.getInfo();
        this.cdnType = dspEntity.getCdnType();
        this.netInfo = dspEntity.getNetInfo();
        this.videoName = dspEntity.getVideoName();
        this.videoInfo = dspEntity.getVideoInfo();
        this.mediaType = dspEntity.getMediaType();
        this.appversion = dspEntity.getAppversion();
        this.id = dspEntity.getId();
    }

    /**
     * Synchronized together with clearQualityData, so the list and the string change as a pair.
     * The string is rebuilt from every entry on each call. Example: samples (5000, 1, 30) then
     * (7999, 0, 12) give 5:1:30&7:0:12, because integer division drops the milliseconds.
     */
    public synchronized void addQualityData(long timestamp, int state, long time) {
        QualityEntry qualityEntry = new QualityEntry();
        qualityEntry.timestamp = timestamp;
        qualityEntry.state = state;
        qualityEntry.time = time;
        this.qualityDataList.add(qualityEntry);
        this.qualityData = "";
        // entries joined as "seconds:state:time" separated by '&'
        for (QualityEntry entry : this.qualityDataList) {
            this.qualityData += (entry.timestamp / 1000) + ":" + entry.state + ":" + entry.time + "&";
        }
        // Drops the separator left after the last entry; the list cannot be empty here because an
        // entry was just added.
        this.qualityData = this.qualityData.substring(0, this.qualityData.length() - 1);
        Log.i("LiveDspRecord", "addQualityData qualityData = " + this.qualityData);
    }

    /**
     * Also clears info, so any text set through setInfo is lost along with the samples.
     */
    public synchronized void clearQualityData() {
        this.qualityDataList.clear();
        this.qualityData = "";
        this.info = "";
        Log.i("LiveDspRecord", "clearQualityData this = " + this);
    }

    public String getAppversion() {
        return this.appversion;
    }

    public String getCdnType() {
        return this.cdnType;
    }

    public String getGroupCode() {
        return this.groupCode;
    }

    public long getId() {
        return this.id;
    }

    public String getInfo() {
        return this.info;
    }

    public String getMac() {
        return this.mac;
    }

    public String getMediaType() {
        return this.mediaType;
    }

    public String getNetInfo() {
        return this.netInfo;
    }

    public String getQualityData() {
        return this.qualityData;
    }

    /**
     * Returns the live list rather than a copy; adds made through it bypass the synchronized
     * methods and do not refresh qualityData.
     */
    public List<QualityEntry> getQualityDataList() {
        return this.qualityDataList;
    }

    public long getTime() {
        return this.time;
    }

    public int getType() {
        return this.type;
    }

    public long getVideoID() {
        return this.videoID;
    }

    public String getVideoInfo() {
        return this.videoInfo;
    }

    public String getVideoName() {
        return this.videoName;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    /**
     * Checks the sample list, not the qualityData string, so a value set only through
     * setQualityData still reports empty.
     */
    public boolean isQualityDataEmpty() {
        return this.qualityDataList.isEmpty();
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setCdnType(String cdnType) {
        this.cdnType = cdnType;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setNetInfo(String netInfo) {
        this.netInfo = netInfo;
    }

    /**
     * Sets the string only and leaves qualityDataList unchanged; the next addQualityData rebuilds
     * the string from the list and replaces this value.
     */
    public void setQualityData(String qualityData) {
        this.qualityData = qualityData;
    }

    public void setQualityDataList(List<QualityEntry> qualityDataList) {
        this.qualityDataList = qualityDataList;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoID(long videoID) {
        this.videoID = videoID;
    }

    public void setVideoInfo(String videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The field order sets the column layout of each uploaded line. An empty or null info is
     * written as nothing instead of null, and an empty column sits between appversion and netInfo.
     */
    public String toString() {
        return this.time + "," + this.mac + "," + this.groupCode + "," + this.type + "," + this.videoID + "," + this.videoUrl + "," + this.qualityData + "," + (TextUtils.isEmpty(this.info) ? "" : this.info) + "," + this.videoName + "," + this.videoInfo + "," + this.mediaType + "," + this.appversion + ",," + this.netInfo + "," + this.cdnType;
    }
}
