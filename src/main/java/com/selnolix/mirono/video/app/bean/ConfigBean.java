/*
 * Maps one key/value string pair to a row of the LiteOrm table ConfigBean, stored in columns _key
 * and _value, with equality based on both values.
 */
package com.selnolix.mirono.video.app.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

@Table("ConfigBean")
public class ConfigBean {
    @PrimaryKey(AssignType.BY_MYSELF)
    @Unique
    @Column("_key")
    private String key;

    @Column("_value")
    private String value;

    public ConfigBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Two beans are equal only if both key and value match, with null matching null. Beans with
     * the same key but different values are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConfigBean that = (ConfigBean) o;

        if (key != null ? !key.equals(that.key) : that.key != null)
            return false;
        return value != null ? value.equals(that.value) : that.value == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, with null hashing to 0, so equal beans
        // hash alike.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
