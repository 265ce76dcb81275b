/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: a small ORM over
 * Android's SQLite. initialize opens the app's database ("Application.db", ActiveAndroid's
 * default name); each annotated Model subclass gets its table when first used (see TableInfo).
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {

    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> TABLES_MADE = new HashSet<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        TABLES_MADE.clear();
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "Application.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are made when their Model class is first used
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        return helper.getWritableDatabase();
    }

    /** The database, with the table of this Model class made if it is not yet. */
    static synchronized SQLiteDatabase getDatabase(TableInfo table) {
        SQLiteDatabase db = getDatabase();
        if (TABLES_MADE.add(table.getType())) {
            db.execSQL(table.createSql());
        }
        return db;
    }
}
