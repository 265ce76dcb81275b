/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: an UPDATE of the rows
 * of a Model class: new Update(X.class).set("Col = ?", v).where("Key = ?", k).execute().
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Update {

    private final Class<? extends Model> type;

    public Update(Class<? extends Model> table) {
        this.type = table;
    }

    public Set set(String set, Object... args) {
        return new Set(type, set, args);
    }
}
