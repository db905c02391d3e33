package com.jalvero.scenevideoplay.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvero.scenevideoplay.info.video.ShortVideoDetail;
import com.jalvero.scenevideoplay.module.shortvideo.detail.uploading.UploadActivity;

import java.util.ArrayList;
import java.util.List;

import static com.jalvero.scenevideoplay.database.DatabaseHelper.DESCRIBE_COLUMN;
import static com.jalvero.scenevideoplay.database.DatabaseHelper.ID_COLUMN;
import static com.jalvero.scenevideoplay.database.DatabaseHelper.LINK_COLUMN;
import static com.jalvero.scenevideoplay.database.DatabaseHelper.NICKNAME_COLUMN;
import static com.jalvero.scenevideoplay.database.DatabaseHelper.TABLE_HISTORY;
import static com.jalvero.scenevideoplay.database.DatabaseHelper.TIME_COLUMN;

/**
 * App-wide access point. Each write method opens the database and closes it when done, while query
 * leaves it open for the returned cursor.
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private DatabaseHelper helper;
    private SQLiteDatabase database;

    private DatabaseManager(Context context){
        helper = new DatabaseHelper(context);
    }

    public static DatabaseManager getInstance(Context context){
        if(instance == null){
            // Using the application context keeps the singleton from holding an Activity alive.
            instance = new DatabaseManager(context.getApplicationContext());
        }

        return instance;
    }

    public List<String> getCollectIds(){
        String sql = "SELECT * FROM " + CollectTable.TABLE_NAME;
        // readCids closes this cursor.
        Cursor cursor = query(sql,null);
        return CollectTable.getInstance().readCids(cursor);
    }

    public void removeCollect(String cid) {
        database = helper.getWritableDatabase();
        // On any exception the success flag stays unset, so endTransaction rolls the delete back.
        // The error is only printed.
        database.beginTransaction();
        try{
            database.execSQL(CollectTable.getInstance().deleteStatement(cid));
            database.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            database.endTransaction();
        }
    }

    /**
     * 记录已经上传的视频
     */
    public void recordUpload(UploadActivity uploadActivity) {
        database=helper.getWritableDatabase();
        // The value returned by initWindowAndService is stored as the videoLink.
        database.execSQL("insert into "+"is_upload"+" (videoLink)values("+"'"+CollectTable.escape(uploadActivity.initWindowAndService())+"')");
        database.close();
    }

    /**
     * 判断此条视频是否上传过
     */

    public boolean isUploaded(String link) {
        boolean isExist=false;  //默认没有上传过
        database=helper.getWritableDatabase();
        Cursor cursor= database.rawQuery("select*from is_upload",null);
        if(cursor!=null){
            //取出所有已经上传完成的视频的videoLink
            while (cursor.moveToNext()){
                String videoLink=cursor.getString(cursor.getColumnIndex("videoLink"));
                if(videoLink.equals(link)){
                    isExist=true;
                }
            }
            cursor.close();
        }
        database.close();
        return isExist;
    }

    /**
     * 保存浏览历史
     */
    public void saveHistory(ShortVideoDetail shortVideoDetail) {
        database=helper.getWritableDatabase();
        long time=System.currentTimeMillis();
        // REPLACE is keyed on the video id, so viewing the same video again overwrites its row.
        // Each video therefore appears once, with its latest time. The time is saved as a string
        // of millisecond digits.
        database.execSQL("replace into "+TABLE_HISTORY
                +" ("+ID_COLUMN+","+TIME_COLUMN+","+NICKNAME_COLUMN+","+DESCRIBE_COLUMN+","+LINK_COLUMN+")"+
                "values('"+CollectTable.escape(shortVideoDetail.getvId())
                +"','"+time
                +"','"+CollectTable.escape(shortVideoDetail.getuName())
                +"','"+CollectTable.escape(shortVideoDetail.getvName())
                +"','"+CollectTable.escape(shortVideoDetail.getVidUrl())+"')");
        database.close();
    }

    /**
     * 查看观看历史（本地）
     */
    public List<ShortVideoDetail> getHistory() {
        database=helper.getWritableDatabase();
        Cursor cursor=database.rawQuery("select*from "+TABLE_HISTORY,null);
        List<ShortVideoDetail> list=new ArrayList<ShortVideoDetail>();
        if(cursor!=null){
            while (cursor.moveToNext()){
                ShortVideoDetail shortVideoDetail=new ShortVideoDetail();
                shortVideoDetail.setvId(cursor.getString(cursor.getColumnIndex(ID_COLUMN)));
                // getLong turns the stored digit string back into the millisecond value.
                shortVideoDetail.setTime(cursor.getLong(cursor.getColumnIndex(TIME_COLUMN)));
                shortVideoDetail.setuName(cursor.getString(cursor.getColumnIndex(NICKNAME_COLUMN)));
                shortVideoDetail.setvName(cursor.getString(cursor.getColumnIndex(DESCRIBE_COLUMN)));
                shortVideoDetail.setVidUrl(cursor.getString(cursor.getColumnIndex(LINK_COLUMN)));
                list.add(shortVideoDetail);
            }
        }
        cursor.close();
        database.close();
        return list;
    }

    public void replaceCollects(List<String> cids){
        // Drops and recreates the table, so the stored collects end up exactly matching the list
        // given.
        List<String> statements = CollectTable.getInstance().rebuildStatements(cids);
        executeStatements(statements);
    }

    public void addCollect(String cid){
        List<String> statements = new ArrayList<>();
        // Inserting a cid that is already present adds a second row.
        statements.add(CollectTable.getInstance().insertStatement(cid));
        executeStatements(statements);
    }

    public void executeStatements(List<String> statements) {
        // Statements run in order with no transaction. An exception stops the remaining statements
        // while earlier ones stay applied, and it is only printed.
        database = helper.getWritableDatabase();
        try{
            for(String sql : statements){
                database.execSQL(sql);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            database.close();
        }
    }

    public Cursor query(String sql,String[] args){
        database = helper.getWritableDatabase();
        Cursor cursor = null;
        try{
            // Returns null if rawQuery throws. The database stays open because the cursor reads
            // from it, and the caller must close the cursor.
            cursor = database.rawQuery(sql,args);
        }catch (Exception e){
            e.printStackTrace();
        }
        return cursor;
    }
}
