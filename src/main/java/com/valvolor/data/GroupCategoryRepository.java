package com.valvolor.data;

import android.content.Context;

/**
 * Repository class for group category.
 */
public final class GroupCategoryRepository extends BaseRepository {

    /**
     * Creates a new group category repository.
     *
     * @param context the context of an android app.
     */
    public GroupCategoryRepository(Context context) {
        // Only stores the context. This class defines no queries of its own.
        super(context);
    }
}
