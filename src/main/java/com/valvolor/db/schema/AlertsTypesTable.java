/*
 * Describes the alerts_types table: ten columns registered in constructor order, with a text id as
 * the single primary key.
 */
package com.valvolor.db.schema;

public final class AlertsTypesTable extends Table
{
    /**
     * Static, so every instance shares it. The constructor reads it when adding the last column,
     * so a new value set before construction renames that column.
     */
    private static String levelColumn = "level";
    
    @Override
    public String getTableName()  
    {
        return "alerts_types";
    }
    
    public AlertsTypesTable()
    {
        addColumn("id", this.textType, true);
        addColumn("identifier", this.integerType);
        addColumn("name", this.textType);
        addColumn("datetime", this.datetimeType);
        addColumn("deleted", this.integerType);
        addColumn("order_list", this.integerType);
        addColumn("route_type", this.integerType);
        addColumn("icon", this.blobType);
        addColumn("special", this.integerType);
        addColumn(levelColumn, this.integerType);
    }
}
