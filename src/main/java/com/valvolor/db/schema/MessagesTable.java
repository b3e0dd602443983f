/*
 * Describes the messages table: a text id primary key, integer sender and recipient, text content,
 * client and server timestamps, and integer deleted and is_read columns, in statement order.
 */
package com.valvolor.db.schema;

public final class MessagesTable extends Table
{
    @Override
    public String getTableName() 
    {
        return "messages";
    }
    
    public MessagesTable()
    {
        addColumn("id", this.textType, true);
        addColumn("sender", this.integerType);
        addColumn("recipient", this.integerType);
        addColumn("content", this.textType);
        addColumn("timestamp_client", this.datetimeType);
        addColumn("timestamp_server", this.datetimeType);
        addColumn("deleted", this.integerType);   
        addColumn("is_read", this.integerType);
    }
}
