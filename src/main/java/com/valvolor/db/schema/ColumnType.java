package com.valvolor.db.schema;

/**
 * Type of columns
 */
public enum ColumnType
{
    /**
     * Integer type.
     */
    INTEGER,
    
    /**
     * Text data.
     */
    TEXT,
    
    /**
     * Blob column (binary data).
     */
    BLOB,
    
    /**
     * Column holding date and time information.
     */
    DATETIME,
    
    /**
     * Float type.
     */
    FLOAT,
}
