/*
 * Stand-in for LiteOrm's com.litesuits.orm.db.enums.AssignType (LiteOrm is not served), written from the
 * project's callers: how a primary key gets its value.
 */
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The object carries the key; saving a row with a key already stored replaces that row. */
    BY_MYSELF,
    /** SQLite numbers the row when the key field is 0 or null; the number is written back into the field. */
    AUTO_INCREMENT
}
