package com.valvolor.data.model;

/**
 * Check state of one group for one user; CheckGroupAdapter matches groupId against
 * ContactGroup.id.
 */
public final class GroupSelection
{
    /** deleted flag: 0 checked, 1 unchecked */
    public int deleted;

    /** group ID */
    public String groupId;

    /** user ID */
    public int userId;

    /**
     * Constructor.
     */
    public GroupSelection()
    {
        super();
    }

    /**
     * Constructor.
     * @param userId user ID
     * @param groupId group ID
     */
    public GroupSelection(int userId, String groupId)
    {
        this.groupId = groupId;
        this.userId = userId;
    }

    /**
     * Get text label.
     * @return user ID as text
     */
    public String toString()
    {
        // Yields the user ID, not the group ID.
        return Integer.toString(userId);
    }
}
