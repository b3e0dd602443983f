package com.valvolor.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;

import com.valvolor.data.model.NewsItem;

import java.util.Date;

/**
 * Repository class for news.
 */
public final class NewsRepository extends BaseRepository {

    /**
     * Creates a new news repository.
     *
     * @param context the context of an android app
     */
    public NewsRepository(Context context) {
        super(context);
    }

    /**
     * Gets the news specified by the news id.
     *
     * @param id the news id.
     * @return news.
     */
    public final NewsItem getNews(int id) {
        // Never returns null. With no live row for the id, the item keeps its default fields.
        NewsItem news = new NewsItem();
        String[] columns = {"id", "content", "news_categories_id", "datetime", "users_id", "image"};
        String where = "deleted" + "!=1 AND " + "id" + "=" + id;
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        Cursor c = db.query("news", columns, where, null, null, null, "id");
        while (c.moveToNext()) {
            news.id = c.getInt(0);
            // The content column fills title.
            news.title = c.getString(1);
            // datetime is passed to Date unscaled, so it must already be in milliseconds.
            news.date = new Date(c.getLong(3));
            byte[] iconComplete = c.getBlob(5);
            // The image blob must be non-null, since its length is read before decoding.
            news.image =  BitmapFactory.decodeByteArray(c.getBlob(5), 0, iconComplete.length);
        }
        c.close();
        return news;
    }
}
