/*
 * Opens the app's SQLite database and creates its three tables the first time the file is created:
 * collect (built by CollectTable), history and is_upload. onUpgrade runs when DATABASE_VERSION is
 * higher than the version stored in the file. It only drops and recreates the collect table, so
 * collected ids are lost and history and upload rows stay.
 */
package com.jalvero.scenevideoplay.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Passed to the superclass constructor; raising it on an existing install triggers onUpgrade
     * the next time the database is opened.
     */
    public static int DATABASE_VERSION = 1;

    public static final String DATABASE_NAME = "secret.db";

    public static final String TABLE_HISTORY = "history";
    //列名
    public static final String ID_COLUMN = "_id";
    public static final String TIME_COLUMN = "time";
    public static final String NICKNAME_COLUMN = "nickname";
    public static final String DESCRIBE_COLUMN = "describe";
    public static final String LINK_COLUMN = "link";
    //表
    public static final String CREATE_HISTORY_SQL="create table " + TABLE_HISTORY + "(" +
            ID_COLUMN + " primary key," +
            TIME_COLUMN + " text " +"not null,"+
            NICKNAME_COLUMN + " text not null," +
            DESCRIBE_COLUMN + " VARCHAR(200) not null," +
            LINK_COLUMN + " VARCHAR(300) not null" +
            ")";

    public DatabaseHelper(Context context) {
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CollectTable.getInstance().createSql());
        sqLiteDatabase.execSQL(CREATE_HISTORY_SQL);
        // Each row is one recorded upload path in videoLink; DatabaseManager.recordUpload adds
        // rows and isUploaded scans them.
        String sql_isupload="create table is_upload(_id integer primary key autoincrement,videoLink varchar(300))";
        sqLiteDatabase.execSQL(sql_isupload);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The drop must come before the create, because the table already exists and creating it
        // again would fail.
        String sql = "DROP TABLE " + CollectTable.TABLE_NAME;
        sqLiteDatabase.execSQL(sql);
        sqLiteDatabase.execSQL(CollectTable.getInstance().createSql());
    }
}
