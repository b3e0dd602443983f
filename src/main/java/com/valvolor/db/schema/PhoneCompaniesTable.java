/*
 * Describes the phone_companies table: an integer id primary key, integer countries_id, text name,
 * blob icon, datetime and integer deleted, registered in that order.
 */
package com.valvolor.db.schema;

public final class PhoneCompaniesTable extends Table
{
    @Override
    public String getTableName()
    {
        return "phone_companies";
    }
    
    public PhoneCompaniesTable()
    {
        addColumn("id", integerType, true);
        addColumn("countries_id", integerType);
        addColumn("name", textType);
        addColumn("icon", blobType);
        addColumn("datetime", datetimeType);
        addColumn("deleted", integerType);
    }
}
