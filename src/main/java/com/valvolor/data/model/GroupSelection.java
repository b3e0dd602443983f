package com.valvolor.data.model;

/**
 * Check state of one group for one list type; CheckGroupAdapter matches name against
 * ContactGroup.id.
 */
public final class GroupSelection
{
    /** selection state: 0 checked, 1 unchecked */
    public int state;

    /** group ID */
    public String name;

    /** list type */
    public int id;

    /**
     * Constructor.
     */
    public GroupSelection()
    {
        super();
    }

    /**
     * Constructor.
     * @param id list type
     * @param name group ID
     */
    public GroupSelection(int id, String name)
    {
        this.name = name;
        this.id = id;
    }

    /**
     * Get text label.
     * @return list type as text
     */
    public String toString()
    {
        // Yields the list type, not the group ID.
        return Integer.toString(id);
    }
}
