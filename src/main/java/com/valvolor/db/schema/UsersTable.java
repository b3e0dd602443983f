/*
 * Describes the users table: an integer id primary key, text nickname, datetime timestamp, integer
 * deleted, text users_phone_hash, and integer phone_company_id, user_type and readonly.
 */
package com.valvolor.db.schema;

public final class UsersTable extends Table
{
    @Override
    public String getTableName() 
    {
        return "users";
    }
    
    public UsersTable()
    {
        addColumn("id", this.integerType, true);
        addColumn("nickname", this.textType);
        addColumn("timestamp", this.datetimeType);
        addColumn("deleted", this.integerType);
        addColumn("users_phone_hash", this.textType);
        addColumn("phone_company_id", this.integerType);
        addColumn("user_type", this.integerType);
        addColumn("readonly", this.integerType);      
    }
}
