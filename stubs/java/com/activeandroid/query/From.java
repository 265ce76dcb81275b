/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: the rows of a Model
 * class matching every where clause given (joined with AND; "?" takes the next argument).
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class From {

    private final Class<? extends Model> type;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    From(Class<? extends Model> type) {
        this.type = type;
    }

    public From where(String clause, Object... clauseArgs) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        if (clauseArgs != null) {
            Collections.addAll(args, clauseArgs);
        }
        return this;
    }

    public <T extends Model> List<T> execute() {
        return run("");
    }

    /** The first matching row, or null. */
    public <T extends Model> T executeSingle() {
        List<T> rows = run(" LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> run(String limit) {
        TableInfo table = TableInfo.of(type);
        String sql = "SELECT * FROM " + table.getTableName()
                + (where.length() > 0 ? " WHERE " + where : "") + limit;
        List<T> rows = new ArrayList<>();
        Cursor c = table.query(sql, args);
        try {
            while (c.moveToNext()) {
                // Each row becomes a new instance here. ActiveAndroid returns the object it
                // already has cached for that Id, so two queries there can give the same object.
                T row = (T) type.newInstance();
                row.loadFromCursor(c);
                rows.add(row);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(type.getName() + " needs a public no-argument constructor", e);
        } finally {
            c.close();
        }
        return rows;
    }
}
