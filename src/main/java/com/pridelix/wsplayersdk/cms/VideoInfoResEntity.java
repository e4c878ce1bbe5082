/*
 * Holds the video-info reply that CmsController passes to callers: identifiers, name, look type,
 * length, start and end points, and a list of Resolution entries, one per available stream. The
 * class only stores values and performs no checks between them.
 */
package com.pridelix.wsplayersdk.cms;

import java.util.ArrayList;

public class VideoInfoResEntity {
    private long dramaId;
    private long endPoint;
    private long length;
    private String lookType;
    /**
     * Never initialized here, so it stays null until it is set; code that iterates it must handle
     * null.
     */
    private ArrayList<Resolution> resolutionList;
    private long startPoint;
    private long videoId;
    private String videoName;

    /**
     * A non-static inner class, so a Resolution can only be created with an enclosing
     * VideoInfoResEntity instance.
     */
    public class Resolution {
        private int charge;
        private boolean isH265;
        private String rateType;
        private String resolution;
        private int value;
        private int weight;
        /**
         * Defaults to an empty string rather than null, so getEncoder returns "" when no value was
         * set.
         */
        private String encoder = "";
        /**
         * Starts false and changes only through setPlayed.
         */
        private boolean isPlayed = false;

        public int getCharge() {
            return this.charge;
        }

        public String getEncoder() {
            return this.encoder;
        }

        public String getRateType() {
            return this.rateType;
        }

        public String getResolution() {
            return this.resolution;
        }

        public int getValue() {
            return this.value;
        }

        public int getWeight() {
            return this.weight;
        }

        public boolean isH265() {
            return this.isH265;
        }

        public boolean isPlayed() {
            return this.isPlayed;
        }

        public void setCharge(int charge) {
            this.charge = charge;
        }

        public void setEncoder(String encoder) {
            this.encoder = encoder;
        }

        /**
         * The setter is named setIsH265 while the getter is isH265; both touch the same field.
         */
        public void setIsH265(boolean isH265) {
            this.isH265 = isH265;
        }

        public void setPlayed(boolean isPlayed) {
            this.isPlayed = isPlayed;
        }

        public void setRateType(String rateType) {
            this.rateType = rateType;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        /**
         * Leaves out value, weight and isH265, so those never appear in logs.
         */
        public String toString() {
            return "Resolution{resolution='" + this.resolution + '\'' + ", charge=" + this.charge + ", rateType='" + this.rateType + '\'' + ", encoder='" + this.encoder + '\'' + ", isPlayed=" + this.isPlayed + '}';
        }
    }

    public long getDramaId() {
        return this.dramaId;
    }

    public long getEndPoint() {
        return this.endPoint;
    }

    public long getLength() {
        return this.length;
    }

    public String getLookType() {
        return this.lookType;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this entity's contents.
     */
    public ArrayList<Resolution> getResolutionList() {
        return this.resolutionList;
    }

    public long getStartPoint() {
        return this.startPoint;
    }

    public long getVideoId() {
        return this.videoId;
    }

    public String getVideoName() {
        return this.videoName;
    }

    public void setDramaId(long dramaId) {
        this.dramaId = dramaId;
    }

    public void setEndPoint(long endPoint) {
        this.endPoint = endPoint;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setLookType(String lookType) {
        this.lookType = lookType;
    }

    public void setResolutionList(ArrayList<Resolution> resolutionList) {
        this.resolutionList = resolutionList;
    }

    public void setStartPoint(long startPoint) {
        this.startPoint = startPoint;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    /**
     * Omits videoName and resolutionList, so the list must be logged separately when checking the
     * available streams.
     */
    public String toString() {
        return "VideoInfoResEntity{videoId=" + this.videoId + ", dramaId=" + this.dramaId + ", lookType='" + this.lookType + '\'' + ", length=" + this.length + ", startPoint=" + this.startPoint + ", endPoint=" + this.endPoint + '}';
    }
}
