/*
 * Stand-in for LiteOrm's com.litesuits.orm.db.assit.QueryBuilder (LiteOrm is not served), written from the
 * project's callers: a query on a class's table, built as a chain (where, order, limit).
 */
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
    private final Class<T> mQueryClass;
    private final WhereBuilder mWhere;
    private final StringBuilder mOrderBy = new StringBuilder();
    private String mLimit;

    public QueryBuilder(Class<T> queryClass) {
        mQueryClass = queryClass;
        mWhere = new WhereBuilder(queryClass);
    }

    public QueryBuilder<T> where(String where, Object... whereArgs) {
        mWhere.where(where, whereArgs);
        return this;
    }

    /** Appends "column = ?" for value. */
    public QueryBuilder<T> whereEquals(String column, Object value) {
        mWhere.append(column + " = ?", value);
        return this;
    }

    public QueryBuilder<T> whereAppendAnd() {
        mWhere.append(" AND ");
        return this;
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        if (mOrderBy.length() > 0) {
            mOrderBy.append(", ");
        }
        mOrderBy.append(column).append(" DESC");
        return this;
    }

    /** Rows from start on, at most length of them. */
    public QueryBuilder<T> limit(int start, int length) {
        mLimit = start + "," + length;
        return this;
    }

    public Class<T> getQueryClass() {
        return mQueryClass;
    }

    public WhereBuilder getWhereBuilder() {
        return mWhere;
    }

    public String getOrderBy() {
        return mOrderBy.length() == 0 ? null : mOrderBy.toString();
    }

    public String getLimit() {
        return mLimit;
    }
}
