package com.valvolor.db.schema;

/** 
 * Schema for translations table.
 * 
 * List of columns:
 * id, en, ro, datetime
 */
public final class TranslationsTable extends Table
{    
    @Override
    public String getTableName() 
    {
        return "translations";
    }

    public TranslationsTable()
    {        
        addColumn("id", ColumnType.TEXT, true);
        addColumn("en", ColumnType.TEXT);
        addColumn("ro", ColumnType.TEXT);
        addColumn("datetime", ColumnType.DATETIME);
    }
}
