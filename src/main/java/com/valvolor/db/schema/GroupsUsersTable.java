/*
 * Describes the groups_users table, which has no single-column key. It overrides toSql to append a
 * composite primary key over groups_id and user_id after the four column definitions.
 */
package com.valvolor.db.schema;

public final class GroupsUsersTable extends Table
{
    @Override
    public String getTableName() 
    {
        return "groups_users";
    }
    
    /**
     * Runs the same loop as Table.toSql, but the table-level constraint needs one more comma. The
     * output ends "deleted  INTEGER  , PRIMARY KEY (groups_id,user_id)  ); ".
     */
    @Override
    public final String toSql()
    {
        StringBuilder sb = new StringBuilder();
        
        sb.append(" CREATE TABLE ");
        sb.append(getTableName());
        sb.append(" ( ");

        int colCount = columns.size();

        for (int i = 0; i < colCount; i++)
        {
            sb.append( ( (Column)(columns.get(i)) ).getDefinition() );

            if (i < colCount - 1)
            {
                sb.append(" , ");
            }
        }
        
        sb.append(" , ");
        sb.append("PRIMARY KEY (groups_id,user_id) ");
        
        sb.append(" ); ");
        
        return sb.toString();
    }    
    
    public GroupsUsersTable()
    {
        // Both key columns pass false, so no column-level PRIMARY KEY competes with the
        // table-level one.
        addColumn("user_id", this.integerType, false);
        addColumn("groups_id", this.integerType, false);
        addColumn("timestamp", this.datetimeType);
        addColumn("deleted", this.integerType);        
    }
}
