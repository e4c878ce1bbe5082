package com.belsalio.sdk.core.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad platform's answer to the register call: status ("0" = registered), the ad request url
 * template (defaultadinf), the player ad parameter template (adparams), the registered positions
 * and the key/value pairs the reports fill in.
 */
public class AdRegister implements Serializable {

    public String status;
    public String defaultadinf;
    public String adparams;
    public List<Adposinfo> adposs = new ArrayList<>();
    @SerializedName("reports")
    public List<Report> mReports = new ArrayList<>();

    public static class Adposinfo implements Serializable {
        public String pos;
        /** the report's big type of this position */
        public String gtype;
    }

    public static class Report implements Serializable {
        public String key;
        public String value;
    }

    public boolean isContainPosId(String posId) {
        if (posId == null || adposs == null) {
            return false;
        }
        for (Adposinfo adp : adposs) {
            // A short id is a prefix of the registered ones (see DefaultAdController.getAdInfos).
            if (adp.pos != null && (adp.pos.equals(posId) || (posId.length() <= 6 && adp.pos.startsWith(posId)))) {
                return true;
            }
        }
        return false;
    }

    public String getGType(String posId) {
        if (adposs != null) {
            for (Adposinfo adp : adposs) {
                if (adp.pos != null && adp.pos.equals(posId)) {
                    return adp.gtype == null ? "" : adp.gtype;
                }
            }
        }
        return "";
    }
}
