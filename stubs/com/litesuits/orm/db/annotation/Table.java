/*
 * Stand-in for LiteOrm's com.litesuits.orm.db.annotation.Table (LiteOrm is not served), written from the
 * project's callers: the name of the table that holds a class's rows.
 */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String value();
}
