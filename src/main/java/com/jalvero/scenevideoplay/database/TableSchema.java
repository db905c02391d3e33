package com.jalvero.scenevideoplay.database;

import android.database.Cursor;

import java.util.List;

/**
 * 表抽象模型
 */

public interface TableSchema<T> {
    /**
     * create table语句
     */
    String createSql();

    /**
     * 删除表语句和创建表语句，可继续添加自定义的语句
     */
    List<String> rebuildStatements(T t);

    /**
     * 将cursor更新到一个新模块里
     * @param cursor 数据库游标
     */
    T fromCursor(Cursor cursor);
}
