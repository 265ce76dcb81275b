/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: starts a query of the
 * rows of a Model class: new Select().from(X.class).where(...).execute().
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
