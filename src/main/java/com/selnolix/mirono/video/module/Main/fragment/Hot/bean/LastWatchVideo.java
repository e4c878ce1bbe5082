/*
 * Maps rows of the LastWatchVideo table through LiteOrm annotations: an auto-incremented integer
 * key, a name column that must not be null, and a long value stored in the lastWatchTime column.
 */
package com.selnolix.mirono.video.module.Main.fragment.Hot.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("LastWatchVideo")
public class LastWatchVideo {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    @Column("name")
    @NotNull
    private String name;
    @Column("lastWatchTime")
    private long time;
}
