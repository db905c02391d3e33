/*
 * Builds the SQL text for the "collect" table, which holds collected ids, and reads those ids back
 * from a cursor. The table has an autoincrement key and a five-character cid column. One shared
 * instance supplies the create statement to DatabaseHelper and the insert, delete and rebuild
 * statements to DatabaseManager, which runs them. Each cid is passed through escape before it is
 * placed inside a quoted literal.
 */
package com.jalvero.scenevideoplay.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class CollectTable implements TableSchema<List<String>> {
    /**
     * Created once when the class loads; with the constructor private, getInstance is the only way
     * to reach it.
     */
    private static CollectTable INSTANCE = new CollectTable();
    public static CollectTable getInstance(){
        return INSTANCE;
    }

    private CollectTable(){

    }

    public static final String TABLE_NAME = "collect";
    public static final String ID_COLUMN = "_id";
    public static final String CID_COLUMN = "cid";

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    static String escape(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    @Override
    public String createSql(){
        return "CREATE TABLE " + TABLE_NAME +
                " (" +
                ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                CID_COLUMN + " CHAR(5) NOT NULL" +
                ")";
    }

    @Override
    public List<String> rebuildStatements(List<String> cids){
        List<String> statements = new ArrayList<>();

        String sql = "DROP TABLE " + TABLE_NAME;
        statements.add(sql);
        statements.add(createSql());
        for(String cid : cids){
            sql = "INSERT INTO " + TABLE_NAME + "(" +
                    "'" + CID_COLUMN + "')" +
                    " " + "VALUES" + " " +
                    "('" + escape(cid) + "'" + ")";
            statements.add(sql);
        }
        return statements;
    }

    /**
     * Matches on cid, so a cid inserted twice loses both rows in one delete.
     */
    public String deleteStatement(String cid){
        return "DELETE FROM " + TABLE_NAME + " WHERE " + CID_COLUMN + " = '" + escape(cid) + "'";
    }

    /**
     * Builds the same insert text as rebuildStatements. The schema has no unique constraint, so
     * adding an existing cid makes a second row.
     */
    public String insertStatement(String cid){
        return "INSERT INTO " + TABLE_NAME + "(" +
                "'" + CID_COLUMN + "')" +
                " " + "VALUES" + " " +
                "('" + escape(cid) + "'" + ")";
    }

    /**
     * Reads from the cursor's current position until moveToNext returns false, then closes the
     * cursor, so the caller must not read it again.
     */
    public List<String> readCids(Cursor cursor){
        List<String> cids = new ArrayList<>();
        while (cursor.moveToNext()){
            // Looks the column up by name, so the order of columns in the query does not matter.
            String cid = cursor.getString(cursor.getColumnIndex(CID_COLUMN));
            cids.add(cid);
        }
        cursor.close();
        return cids;
    }

    @Override
    public List<String> fromCursor(Cursor cursor) {
        return readCids(cursor);
    }
}
