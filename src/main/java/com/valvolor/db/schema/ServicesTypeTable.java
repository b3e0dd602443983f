/*
 * Describes the services_type table: an integer id primary key, text name, integer deleted,
 * datetime last_change, blob icon, and integer order_list and route_type.
 */
package com.valvolor.db.schema;

public final class ServicesTypeTable extends Table
{
    @Override
    public String getTableName() 
    {
        return "services_type";
    }
    
    public ServicesTypeTable()
    {
        addColumn("id", this.integerType, true);
        addColumn("name", this.textType);
        addColumn("deleted", this.integerType);
        addColumn("last_change", this.datetimeType);
        addColumn("icon", this.blobType);
        addColumn("order_list", this.integerType);
        addColumn("route_type", this.integerType);
    }
}
