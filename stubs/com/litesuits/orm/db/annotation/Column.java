/*
 * Stand-in for LiteOrm's com.litesuits.orm.db.annotation.Column (LiteOrm is not served), written from the
 * project's callers: the name of the column that holds a field.
 */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String value();
}
