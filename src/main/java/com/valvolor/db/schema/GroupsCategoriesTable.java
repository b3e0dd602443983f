/*
 * Describes the groups_categories table: an integer id primary key followed by description,
 * timestamp and deleted columns, in that order in the generated statement.
 */
package com.valvolor.db.schema;

public final class GroupsCategoriesTable extends Table
{
    @Override
    public String getTableName() 
    {
        return "groups_categories";
    }
    
    public GroupsCategoriesTable()
    {
        addColumn("id", this.integerType, true);
        addColumn("description", this.textType);
        addColumn("timestamp", this.datetimeType);
        addColumn("deleted", this.integerType);        
    }
}
