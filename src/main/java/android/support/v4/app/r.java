package android.support.v4.app;

import android.content.res.Resources;
import android.util.Log;

import com.valvolor.data.model.RichItem;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * The app's helper (not support-library code).
 */
public final class r
{
    /**
     * Trace the start of an object's life.
     * @param o the object
     */
    public static void a(Object o)
    {
        Log.v("r", "created " + o.getClass().getName());
    }

    /**
     * Trace the end of an object's life.
     * @param o the object
     */
    public static void b(Object o)
    {
        Log.v("r", "finalized " + o.getClass().getName());
    }

    /**
     * Convert density independent pixels to pixels.
     * @param dp size in dp
     * @return size in pixels
     */
    public static int a(int dp)
    {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The stored form of a password (and of a phone number hash): lower case MD5 hex.
     * @param s plain text
     * @return MD5 hex of the UTF-8 bytes
     */
    public static String a(String s)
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
    public static long a()
    {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * A new unique key.
     * @return random UUID text
     */
    public static String b()
    {
        return UUID.randomUUID().toString();
    }

    /**
     * A user from message fields: id, name.
     * @param fields message fields
     * @return the user
     */
    public static RichItem a(String[] fields)
    {
        RichItem user = new RichItem();
        user.userId = Integer.parseInt(fields[0]);
        user.title = fields[1];
        return user;
    }
}
