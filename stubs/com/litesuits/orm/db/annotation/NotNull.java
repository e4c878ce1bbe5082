/*
 * Stand-in for LiteOrm's com.litesuits.orm.db.annotation.NotNull (LiteOrm is not served), written from the
 * project's callers: the field's column refuses null.
 */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotNull {}
