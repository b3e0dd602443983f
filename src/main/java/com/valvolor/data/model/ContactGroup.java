package com.valvolor.data.model;

public final class ContactGroup
{
    /** ID */
    public String id;

    /** timestamp */
    public String timestamp;

    /** label */
    public String label;

    /** 1 when deleted */
    public int deleted;

    /** group category ID */
    public int categoryId;

    /**
     * Get ID.
     * @return group ID
     */
    public String toString()
    {
        // String conversion yields the ID, not the label.
        return id;
    }
}
