/*
 * Describes the news_categories table: an integer id primary key, text langapp_id and description,
 * a blob image, a datetime and an integer deleted column.
 */
package com.valvolor.db.schema;

public final class NewsCategoriesTable extends Table
{
    @Override
    public String getTableName() 
    {
        return "news_categories";
    }

    public NewsCategoriesTable()
    {
        addColumn("id", this.integerType, true);
        addColumn("langapp_id", this.textType);
        addColumn("description", this.textType);
        addColumn("image", this.blobType);
        addColumn("datetime", this.datetimeType);
        addColumn("deleted", this.integerType);        
    }
}
