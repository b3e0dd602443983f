package com.valvolor.data.model;

public final class ContactGroup
{
    /** ID */
    public String id;

    /** description */
    public String description;

    /** label */
    public String label;

    /** count */
    public int count;

    /** group type */
    public int kind;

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
