/*
 * Describes the groups table: a text id primary key and four further columns, the last an integer
 * group_category_id.
 */
package com.valvolor.db.schema;

public final class GroupsTable extends Table
{
    @Override
    public String getTableName() 
    {
        return "groups";
    }
    
    public GroupsTable()
    {
        addColumn("id", this.textType, true);
        addColumn("name", this.textType);
        addColumn("timestamp", this.datetimeType);
        addColumn("deleted", this.integerType);     
        addColumn("group_category_id", this.integerType);        
    }
}
