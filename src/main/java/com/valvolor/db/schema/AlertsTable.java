/*
 * Describes the alerts table. The constructor registers twelve columns through the inherited
 * addColumn, and Table.toSql later emits them in this same order inside one CREATE TABLE
 * statement. Only the text id column is the primary key.
 */
package com.valvolor.db.schema;

public final class AlertsTable extends Table
{
    @Override
    public String getTableName() 
    {
        return "alerts";
    }
    
    public AlertsTable()
    {
        addColumn("id", this.textType, true);
        addColumn("latitude", this.floatType);
        addColumn("longitude", this.floatType);
        addColumn("routes_id", this.integerType);
        addColumn("alerts_types_id", this.integerType);
        addColumn("timestamp_server", this.datetimeType);
        addColumn("timestamp_client", this.datetimeType);
        addColumn("deleted", this.integerType);
        addColumn("created", this.datetimeType);
        addColumn("expire", this.datetimeType);
        addColumn("users_id", this.integerType);
        addColumn("muted", this.integerType);
    }
}
