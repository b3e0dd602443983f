/*
 * Base for every schema class. A subclass names its table and, in its constructor, appends Column
 * objects through the protected add methods; toSql then walks that list in insertion order to emit
 * one CREATE TABLE statement. Columns must be added before toSql runs, and getColumns hands out
 * the live list rather than a snapshot.
 */
package com.valvolor.db.schema;

import java.util.ArrayList;

public abstract class Table 
{    
    /**
     * Supplied by each subclass; toSql inserts it verbatim after CREATE TABLE.
     */
    public abstract String getTableName();
        
    /**
     * These instance fields alias the ColumnType constants, so subclasses can write
     * this.integerType; each holds the same enum value as its constant.
     */
    public final ColumnType integerType = ColumnType.INTEGER;
    public final ColumnType blobType = ColumnType.BLOB;
    public final ColumnType textType = ColumnType.TEXT;
    public final ColumnType datetimeType = ColumnType.DATETIME;
    public final ColumnType floatType = ColumnType.FLOAT;
    
    // ----------------------------------------------------------------------------------------------------------
    // Columns
    // ----------------------------------------------------------------------------------------------------------
    ArrayList columns = new ArrayList();
    
    /**
     * Returns the internal list itself, so a caller's changes show up in later toSql output.
     */
    public final ArrayList getColumns()
    {
        return columns;
    }

    // ----------------------------------------------------------------------------------------------------------
    // Building API
    // ----------------------------------------------------------------------------------------------------------
    protected final void addDatetimeColumn(String name)
    {
        addColumn(name, this.datetimeType);
    }
    
    protected final void addFloatColumn(String name)
    {
        addColumn(name, this.floatType);
    }
    
    protected final void addIntegerColumn(String name)
    {
        addColumn(name, this.integerType);
    }

    protected final void addTextColumn(String name)
    {
        addColumn(name, this.textType);
    }
    
    /**
     * Appends a non-key column without checking for duplicates, so a name added twice appears
     * twice in the statement.
     */
    protected final void addColumn(String name, ColumnType type)
    {
        columns.add(new Column(name, type));
    }
    
    protected final void addColumn(String name, ColumnType type, boolean primaryKey)
    {
        columns.add(new Column(name, type, primaryKey));
    }

    // ----------------------------------------------------------------------------------------------------------
    // SQL related functions
    // ----------------------------------------------------------------------------------------------------------
    public String toSql()
    {
        StringBuilder sb = new StringBuilder();
        
        sb.append(" CREATE TABLE ");
        sb.append(getTableName());
        sb.append(" ( ");

        // An empty list gives " CREATE TABLE name (  ); ".
        int colCount = columns.size();

        for (int i = 0; i < colCount; i++)
        {
            // The raw list forces a cast, and any element that is not a Column fails here with
            // ClassCastException.
            sb.append( ( (Column)(columns.get(i)) ).getDefinition() );

            // The separator goes only between definitions: with three columns, commas follow
            // indexes 0 and 1 only.
            if (i < colCount - 1)
            {
                sb.append(" , ");
            }
        }

        sb.append(" ); ");
        
        return sb.toString();
    }
}
