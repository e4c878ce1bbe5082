/*
 * Stand-in for LiteOrm's com.litesuits.orm.db.assit.WhereBuilder (LiteOrm is not served), written from the
 * project's callers: the WHERE clause of a delete or query on a class's table, with its values kept apart as
 * SQL parameters.
 */
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WhereBuilder {
    private final Class<?> mTableClass;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<Object> mArgs = new ArrayList<>();

    public WhereBuilder(Class<?> tableClass) {
        mTableClass = tableClass;
    }

    /** Sets the clause, e.g. "aid = ? and sid = ?", and the values for its '?'s. */
    public WhereBuilder where(String where, Object... whereArgs) {
        mWhere.setLength(0);
        mArgs.clear();
        return append(where, whereArgs);
    }

    WhereBuilder append(String where, Object... whereArgs) {
        mWhere.append(where);
        if (whereArgs != null) {
            mArgs.addAll(Arrays.asList(whereArgs));
        }
        return this;
    }

    public Class<?> getTableClass() {
        return mTableClass;
    }

    /** The clause, or null for every row. */
    public String createWhereString() {
        return mWhere.length() == 0 ? null : mWhere.toString();
    }

    /** The values as SQLite takes them for a query; booleans as 1/0. */
    public String[] transToStringArray() {
        if (mArgs.isEmpty()) {
            return null;
        }
        String[] args = new String[mArgs.size()];
        for (int i = 0; i < args.length; i++) {
            Object arg = mArgs.get(i);
            args[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
        }
        return args;
    }
}
