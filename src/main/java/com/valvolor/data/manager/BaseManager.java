/*
 * Base for managers; each instance keeps the DataManager singleton fetched at construction.
 */
package com.valvolor.data.manager;

import com.valvolor.data.DataManager;

public abstract class BaseManager
{
    /** data manager */
    DataManager manager;

    /**
     * Constructor.
     */
    public BaseManager()
    {
        manager = DataManager.getInstance();
    }
}
