package com.valvolor.data;

import android.content.Context;

/**
 * Base repository class. All repository classes should inherit from this class.
 */
public abstract class BaseRepository {

    /**
     * Shared by all subclasses. It is set once by the constructor and never reassigned here.
     */
    protected Context context;

    /**
     * Creates a repository bound to the given context.
     *
     * @param context the context of an Android app
     */
    public BaseRepository(Context context) {
        this.context = context;
    }
}
