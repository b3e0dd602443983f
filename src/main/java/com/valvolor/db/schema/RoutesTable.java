/*
 * Describes the routes table with eight columns. It passes ColumnType constants directly, which
 * are the same values the inherited type fields hold. datetime and deleted are declared TEXT here,
 * so their definitions read TEXT.
 */
package com.valvolor.db.schema;

/** 
 * Schema for Routes table.
 */

public final class RoutesTable extends Table
{    
    @Override
    public String getTableName() 
    {
        return "routes";
    }

    public RoutesTable()
    {        
        addColumn("id", ColumnType.INTEGER, true);
        addColumn("name", ColumnType.TEXT);
        addColumn("datetime", ColumnType.TEXT);
        addColumn("route_type", ColumnType.INTEGER);
        addColumn("private_channel", ColumnType.INTEGER);
        addColumn("national_channel", ColumnType.INTEGER);
        addColumn("deleted", ColumnType.TEXT);
        addColumn("json", ColumnType.TEXT);
    }
}
