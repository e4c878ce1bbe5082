/*
 * Stand-in for LiteOrm's com.litesuits.orm.LiteOrm (LiteOrm is not served), written from the project's callers:
 * stores plain objects in an SQLite database through android.database. Each class has its own table (named by
 * @Table, else by the class name), with a column for each instance field (named by @Column, else by the field)
 * of a storable type: String, the primitives and their boxes, byte[], and other Serializable types as blobs.
 * The key is the @PrimaryKey field (else a field "id" or "_id"); @NotNull and @Unique become constraints.
 * Tables are created on first use and gain the columns that a class has added since. Values go to SQLite as
 * parameters.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiteOrm {
    private static final String TAG = "LiteOrm";
    private final SQLiteOpenHelper mHelper;
    private final Map<Class<?>, EntityTable> mTables = new HashMap<>();

    private LiteOrm(Context context, String dbName) {
        mHelper = new SQLiteOpenHelper(context, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /**
     * Inserts the object's row, or replaces the row with the same key or unique value. An AUTO_INCREMENT key
     * that is 0 or null is assigned by SQLite and written back. Returns the row id, or -1 if SQLite refused it.
     */
    public synchronized long save(Object entity) {
        try {
            EntityTable table = table(entity.getClass());
            ContentValues values = new ContentValues();
            boolean assignKey = false;
            for (Property property : table.properties) {
                Object value = property.field.get(entity);
                if (property == table.key && table.assign == AssignType.AUTO_INCREMENT
                        && (value == null || ((Number) value).longValue() == 0)) {
                    assignKey = true;
                    continue;
                }
                put(values, property.column, value);
            }
            long rowId = mHelper.getWritableDatabase().insertWithOnConflict(table.name, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            if (assignKey && rowId != -1) {
                Class<?> type = table.key.field.getType();
                table.key.field.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
            return rowId;
        } catch (SQLException | IllegalAccessException | IOException e) {
            Log.e(TAG, "save " + entity.getClass().getName() + " failed", e);
            return -1;
        }
    }

    public synchronized <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        EntityTable table = table(builder.getQueryClass());
        WhereBuilder where = builder.getWhereBuilder();
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = mHelper.getReadableDatabase().query(table.name, null, where.createWhereString(),
                where.transToStringArray(), null, null, builder.getOrderBy(), builder.getLimit());
        try {
            while (cursor.moveToNext()) {
                T entity = newInstance(builder.getQueryClass());
                for (Property property : table.properties) {
                    int index = cursor.getColumnIndex(property.column);
                    if (index >= 0) {
                        read(cursor, index, property.field, entity);
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("query " + table.name + " failed", e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Deletes the rows of the builder's table that its clause picks; returns how many. */
    public synchronized int delete(WhereBuilder where) {
        EntityTable table = table(where.getTableClass());
        return mHelper.getWritableDatabase().delete(table.name, where.createWhereString(), where.transToStringArray());
    }

    public synchronized <T> int deleteAll(Class<T> claxx) {
        return mHelper.getWritableDatabase().delete(table(claxx).name, null, null);
    }

    private EntityTable table(Class<?> claxx) {
        EntityTable table = mTables.get(claxx);
        if (table == null) {
            table = new EntityTable(claxx);
            createOrExtend(mHelper.getWritableDatabase(), table);
            mTables.put(claxx, table);
        }
        return table;
    }

    private static void createOrExtend(SQLiteDatabase db, EntityTable table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
        for (int i = 0; i < table.properties.size(); i++) {
            Property property = table.properties.get(i);
            sql.append(i > 0 ? ", " : "").append(quote(property.column)).append(' ').append(property.sqlType);
            if (property == table.key) {
                sql.append(table.assign == AssignType.AUTO_INCREMENT ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            if (property.field.isAnnotationPresent(NotNull.class)) {
                sql.append(" NOT NULL");
            }
            if (property.field.isAnnotationPresent(Unique.class)) {
                sql.append(" UNIQUE");
            }
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table.name) + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        for (Property property : table.properties) {
            if (!existing.contains(property.column)) {
                db.execSQL("ALTER TABLE " + quote(table.name) + " ADD COLUMN " + quote(property.column) + " " + property.sqlType);
            }
        }
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static void put(ContentValues values, String column, Object value) throws IOException {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Character) {
            values.put(column, value.toString());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            values.put(column, bytes.toByteArray());
        }
    }

    private static void read(Cursor cursor, int index, Field field, Object entity)
            throws IllegalAccessException, IOException, ClassNotFoundException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(entity, null);
            }
        } else if (type == String.class) {
            field.set(entity, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(entity, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            field.set(entity, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(entity, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(entity, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else if (type == char.class || type == Character.class) {
            String text = cursor.getString(index);
            field.set(entity, text.isEmpty() ? '\0' : text.charAt(0));
        } else if (type == byte[].class) {
            field.set(entity, cursor.getBlob(index));
        } else {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(index)));
            try {
                field.set(entity, in.readObject());
            } finally {
                in.close();
            }
        }
    }

    /** Uses the no-argument constructor if there is one, else the shortest one with default arguments. */
    private static <T> T newInstance(Class<T> claxx) throws ReflectiveOperationException {
        Constructor<?> chosen = null;
        for (Constructor<?> constructor : claxx.getDeclaredConstructors()) {
            if (chosen == null || constructor.getParameterTypes().length < chosen.getParameterTypes().length) {
                chosen = constructor;
            }
        }
        Class<?>[] types = chosen.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == boolean.class) {
                args[i] = false;
            } else if (types[i] == char.class) {
                args[i] = '\0';
            } else if (types[i].isPrimitive()) {
                args[i] = types[i] == long.class ? (Object) 0L : types[i] == float.class ? (Object) 0f
                        : types[i] == double.class ? (Object) 0d : types[i] == int.class ? (Object) 0
                        : types[i] == short.class ? (Object) (short) 0 : (Object) (byte) 0;
            }
        }
        chosen.setAccessible(true);
        return claxx.cast(chosen.newInstance(args));
    }

    private static final class Property {
        final Field field;
        final String column;
        final String sqlType;

        Property(Field field, String sqlType) {
            this.field = field;
            Column column = field.getAnnotation(Column.class);
            this.column = column != null ? column.value() : field.getName();
            this.sqlType = sqlType;
        }
    }

    private static final class EntityTable {
        final String name;
        final List<Property> properties = new ArrayList<>();
        Property key;
        AssignType assign;

        EntityTable(Class<?> claxx) {
            Table table = claxx.getAnnotation(Table.class);
            name = table != null ? table.value() : claxx.getName().replace('.', '_').replace('$', '_');
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    String sqlType = sqlType(field.getType());
                    // Each non-static, non-synthetic field of a storable type becomes a column
                    // here; LiteOrm also leaves out fields marked @Ignore, an annotation this stub
                    // does not know.
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || sqlType == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    Property property = new Property(field, sqlType);
                    properties.add(property);
                    PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
                    if (primaryKey != null) {
                        key = property;
                        assign = primaryKey.value();
                    }
                }
            }
            for (int i = 0; key == null && i < properties.size(); i++) {
                Property property = properties.get(i);
                if (property.column.equals("id") || property.column.equals("_id")) {
                    key = property;
                    Class<?> type = property.field.getType();
                    assign = type == int.class || type == long.class || type == Integer.class || type == Long.class
                            ? AssignType.AUTO_INCREMENT : AssignType.BY_MYSELF;
                }
            }
        }

        private static String sqlType(Class<?> type) {
            if (type == String.class || type == char.class || type == Character.class) {
                return "TEXT";
            } else if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
                return "REAL";
            } else if (type.isPrimitive() || type == Integer.class || type == Long.class || type == Short.class
                    || type == Byte.class || type == Boolean.class) {
                return "INTEGER";
            } else if (type == byte[].class || Serializable.class.isAssignableFrom(type)) {
                return "BLOB";
            }
            return null;
        }
    }
}
