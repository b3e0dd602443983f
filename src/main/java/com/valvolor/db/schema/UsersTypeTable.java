/*
 * Describes the users_type table with seven columns: a text id primary key, text name and
 * langapp_id, a blob icon, a datetime, and integer enabled_in_registration and deleted.
 */
package com.valvolor.db.schema;

public final class UsersTypeTable extends Table
{
    @Override
    public String getTableName()
    {
        return "users_type";
    }
    
    public UsersTypeTable()
    {
        addColumn("id", this.textType, true);
        addColumn("name", this.textType);
        addColumn("langapp_id", this.textType);
        addColumn("icon", this.blobType);
        addColumn("datetime", this.datetimeType);
        addColumn("enabled_in_registration", this.integerType);
        addColumn("deleted", this.integerType);        
    }
}
