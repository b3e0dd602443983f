/*
 * Describes the news table with eight columns: an integer id primary key, text content, datetime
 * and last_change timestamps, integer news_categories_id, users_id and deleted, and a blob image.
 */
package com.valvolor.db.schema;

public final class NewsTable extends Table
{
    @Override
    public String getTableName() 
    {
        return "news";
    }
    
    public NewsTable()
    {
        addColumn("id", this.integerType, true);
        addColumn("content", this.textType);
        addColumn("news_categories_id", this.integerType);
        addColumn("datetime", this.datetimeType);
        addColumn("last_change", this.datetimeType);
        addColumn("users_id", this.integerType);
        addColumn("deleted", this.integerType);
        addColumn("image", this.blobType);
    }
}
