/*
 * LiteOrm maps this class to the play_record table, one row per played film with its aid, thirdId
 * and last play time; RecordRet reads the newest rows ordered by lastPlayTime.
 */
package com.selnolix.mirono.video.module.Main.recommend;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("play_record")
public class PlayRecord {

    /**
     * The database assigns the id on insert, so new records leave it unset.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    @NotNull
    private String aid;

    private String thirdId;

    /**
     * Stored as a String, so ordering by this column is textual, not numeric.
     */
    private String lastPlayTime;

    /**
     * Column names used in queries
     **/
    public final static String COL_LAST_PLAY_TIME= "lastPlayTime";
    /**
     * These constants must match the field names, because queries name columns by these strings.
     */
    public final static String COL_AID= "aid";


    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public String getlastPlayTime() {
        return lastPlayTime;
    }

    public void setlastPlayTime(String lastPlayStamp) {
        this.lastPlayTime = lastPlayStamp;
    }
}
