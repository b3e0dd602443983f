/*
 * Holds one column's name, type and primary-key flag and renders them as an SQL column definition,
 * which Table.toSql joins with commas inside CREATE TABLE.
 */
package com.valvolor.db.schema;

public final class Column 
{
    private String name;
    private ColumnType type;
    private boolean primaryKey;
    
    /**
     * The column is not a primary key.
     */
    public Column(String n, ColumnType t)
    {
        this(n, t, false);
    }
    
    public Column(String n, ColumnType t, boolean pk)
    {
        name = n;
        type = t;
        primaryKey = pk;
    }
    
    public final String getName()
    {
        return name;
    }
    
    public final ColumnType getType()
    {
        return type;
    }
    
    /**
     * Builds the name, the type keyword and an optional PRIMARY KEY. For example, an INTEGER key
     * named id gives "id  INTEGER  PRIMARY KEY ", and SQL ignores the doubled spaces.
     */
    public final String getDefinition()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        sb.append(" ");
        
        // A null type throws NullPointerException here. Each of the five enum constants has a
        // case, so a type keyword is always appended.
        switch (type)
        {
            case BLOB:
                sb.append(" BLOB ");
                break;
            case INTEGER:
                sb.append(" INTEGER ");
                break;
            case TEXT:
                sb.append(" TEXT ");
                break;
            case DATETIME:
                sb.append(" DATETIME ");
                break;
            case FLOAT:
                sb.append(" FLOAT ");
                break;
        }
        
        if (primaryKey)
        {
            sb.append(" PRIMARY KEY ");
        }
        
        return sb.toString();
    }
}
