package com.valvolor.mobilteam;

import android.content.res.Resources;
import android.util.Log;

import com.valvolor.data.model.RichItem;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * The app's helper.
 */
public final class AppUtils
{
    /**
     * Trace the start of an object's life.
     * @param o the object
     */
    public static void logCreated(Object o)
    {
        Log.v("r", "created " + o.getClass().getName());
    }

    /**
     * Trace the end of an object's life.
     * @param o the object
     */
    public static void logFinalized(Object o)
    {
        Log.v("r", "finalized " + o.getClass().getName());
    }

    /**
     * Convert density independent pixels to pixels.
     * @param dp size in dp
     * @return size in pixels
     */
    public static int dpToPx(int dp)
    {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The stored form of a password (and of a phone number hash): lower case MD5 hex.
     * @param s plain text
     * @return MD5 hex of the UTF-8 bytes
     */
    public static String md5Hex(String s)
    {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Current time.
     * @return epoch seconds
     */
    public static long epochSeconds()
    {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * A new unique key.
     * @return random UUID text
     */
    public static String newUuid()
    {
        return UUID.randomUUID().toString();
    }

    /**
     * A user from message fields: id, name.
     * @param fields message fields
     * @return the user
     */
    public static RichItem parseUser(String[] fields)
    {
        RichItem user = new RichItem();
        user.userId = Integer.parseInt(fields[0]);
        user.title = fields[1];
        return user;
    }
}
