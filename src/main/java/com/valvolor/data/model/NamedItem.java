/*
 * Pairs an integer id with a name; toString yields the name.
 */
package com.valvolor.data.model;

public final class NamedItem
{
    /** ID */
    public int id;

    /** name */
    public String name;

    /**
     * Show name.
     */
    public String toString()
    {
        return name;
    }
}
