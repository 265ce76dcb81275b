/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: the SET part of an
 * Update, its where clauses (joined with AND) and the run.
 */
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Set {

    private final Class<? extends Model> type;
    private final String set;
    private final List<Object> setArgs = new ArrayList<>();
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereArgs = new ArrayList<>();

    Set(Class<? extends Model> type, String set, Object[] args) {
        this.type = type;
        this.set = set;
        if (args != null) {
            Collections.addAll(setArgs, args);
        }
    }

    /**
     * Each call here adds its clause to the earlier ones with AND. ActiveAndroid's Set replaces
     * the earlier clause and its arguments.
     */
    public Set where(String clause, Object... args) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        if (args != null) {
            Collections.addAll(whereArgs, args);
        }
        return this;
    }

    public void execute() {
        TableInfo table = TableInfo.of(type);
        List<Object> args = new ArrayList<>(setArgs);
        args.addAll(whereArgs);
        table.exec("UPDATE " + table.getTableName() + " SET " + set
                + (where.length() > 0 ? " WHERE " + where : ""), args);
    }
}
