package com.valvolor.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;

import com.valvolor.data.model.CategoryItem;

import java.util.ArrayList;

/**
 * Repository class for news category.
 */
public final class NewsCategoryRepository extends BaseRepository {

    /**
     * Creates a new news category repository.
     *
     * @param context the context of an android app.
     */
    public NewsCategoryRepository(Context context) {
        super(context);
    }

    /**
     * Gets the list of news categories.
     *
     * @return list of news categories.
     */
    public final ArrayList getNewsCategories() {
        // Returns the non-deleted categories ordered by id. Every row needs a non-null image blob,
        // because its length is read before decoding.
        ArrayList categories = new ArrayList();
        String[] columns = {"id", "langapp_id", "description", "image", "datetime"};
        String where ="deleted" + "!=1";

        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        Cursor c = db.query("news_categories", columns, where, null, null, null, "id");
        while (c.moveToNext()) {
            CategoryItem category = new CategoryItem();
            category.id = c.getInt(0);
            category.title = c.getString(2);
            byte[] iconComplete = c.getBlob(3);
            // decodeByteArray returns null for bytes it cannot decode, which leaves image null.
            category.image =  BitmapFactory.decodeByteArray(c.getBlob(3), 0, iconComplete.length);
            categories.add(category);
        }
        c.close();
        return categories;
    }

    /**
     * Gets the news category of a specified category.
     *
     * @param id the id of category.
     * @return news category.
     */
    public final CategoryItem getNewsCategory(int id) {
        // Returns the live category with the given id, or null when none matches.
        CategoryItem category = null;
        String[] columns = {"id", "langapp_id", "description", "image", "datetime"};
        String where = "deleted" + "!=1 AND " + "id" + "=" + id;
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        Cursor c = db.query("news_categories", columns, where, null, null, null,"id");
        if (c.moveToNext()) {
            category = new CategoryItem();
            category.id = c.getInt(0);
            category.title = c.getString(2);
            byte[] iconComplete = c.getBlob(3);
            // As in getNewsCategories, the image blob must be non-null, and undecodable bytes
            // leave image null.
            category.image =  BitmapFactory.decodeByteArray(c.getBlob(3), 0, iconComplete.length);
        }
        c.close();
        return category;
    }

}
