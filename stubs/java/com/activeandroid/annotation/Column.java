/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: names the column of a
 * Model field. Strings, numbers, booleans and references to other Models (stored by their Id).
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    String name();
}
