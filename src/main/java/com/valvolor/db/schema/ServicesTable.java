/*
 * Describes the services table with twenty-four columns. Every column after id is added through
 * Table's typed helpers, each of which calls addColumn with a non-key column of that type.
 */
package com.valvolor.db.schema;

public final class ServicesTable extends Table
{
    @Override
    public String getTableName() 
    {
        return "services";
    }
    
    public ServicesTable()
    {
        // The helper methods cannot set the key flag, so the one primary key column goes through
        // addColumn directly.
        addColumn("id", this.integerType, true);
        addFloatColumn("latitude"); //2
        addFloatColumn("longitude"); //3
        addTextColumn("name"); //4
        addTextColumn("description");
        addIntegerColumn("services_types_id");
        addIntegerColumn("routes_id");
        addDatetimeColumn("created");
        addDatetimeColumn("last_change");
        addIntegerColumn("deleted");
        addTextColumn("url");
        addTextColumn("email");
        addTextColumn("tel_num_1");
        addTextColumn("tel_num_2");
        addTextColumn("tel_num_3");
        addTextColumn("address");
        addIntegerColumn("qmark");
        addTextColumn("image1");
        addTextColumn("image2");
        addTextColumn("image3");
        addTextColumn("owner_id");
        addTextColumn("owner_visible_vox");
        addTextColumn("review");
        // As the last column, its definition is followed by the closing parenthesis rather than a
        // comma in the statement.
        addTextColumn("count");
    }    
}
