/*
 * Stand-in for LiteOrm's com.litesuits.orm.db.annotation.PrimaryKey (LiteOrm is not served), written from the
 * project's callers: marks the field that is the table's primary key and how its value is assigned.
 */
package com.litesuits.orm.db.annotation;

import com.litesuits.orm.db.enums.AssignType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    AssignType value();
}
