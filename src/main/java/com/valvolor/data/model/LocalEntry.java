package com.valvolor.data.model;

import android.graphics.Bitmap;
import android.location.Location;

import com.valvolor.mobilteam.AppUtils;
import com.valvolor.mobilteam.MainApp;

import java.util.Date;

public final class LocalEntry
{
    /** alert type ID */
    public int typeId;

    /** generated key */
    public String key;

    /** label content */
    public String label;

    /** time of creation */
    public Date created;

    /** time of expiry */
    public Date expires;

    /** ID of the user this belongs to */
    public int userId;

    /** latitude of location */
    public float latitude;

    /** longitude of location */
    public float longitude;

    /** alert type icon */
    public Bitmap icon;

    /** muted flag */
    public boolean muted;

    /** maximum age in seconds */
    private final int maxAgeSeconds = 31536000;

    /**
     * Constructor.
     */
    public LocalEntry()
    {
        super();
    }

    /**
     * Constructor.
     * Takes the current location if known.
     * @param typeId alert type ID
     */
    public LocalEntry(int typeId)
    {
        super();
        this.typeId = typeId;
        key = AppUtils.newUuid();
        Location location = MainApp.getInstance().getLastLocation();
        // With no known location, latitude and longitude stay 0.
        if (location != null) {
            latitude = (float) location.getLatitude();
            longitude = (float) location.getLongitude();
        }
    }

    /**
     * Calculate distance from the current location.
     * @return distance in kilometers, 0 if current location unknown
     */
    public float distanceKm()
    {
        Location mylocation = MainApp.getInstance().getLastLocation();
        float distance = 0;
        if (mylocation != null) {
            Location poilocation = new Location("Test");
            poilocation.setLatitude(latitude);
            poilocation.setLongitude(longitude);
            poilocation.setTime(new Date().getTime());
            // distanceTo gives meters; dividing by 1000 gives km, so 2500 m becomes 2.5.
            distance = poilocation.distanceTo(mylocation) / 1000;
        }
        return distance;
    }

    /**
     * Check entry validity.
     * @return true if the entry belongs to another user and is not older than max age
     */
    public boolean isValid()
    {
        int ownerId = MainApp.getProfile().userId;
        boolean isOwner;
        isOwner = (userId == ownerId);
        boolean isOlder = false;
        // Entries of the current user are never valid. For others, created and expires must be
        // non-null.
        if (! isOwner) {
            // Age is the span from created to expires, not to the current time.
            int ageSeconds = (int) (created.getTime() / 1000);
            int expireSeconds = (int) (expires.getTime() / 1000);
            int diffSeconds = expireSeconds - ageSeconds;
            // 31536000 seconds is 365 days; a span of exactly that counts as too old.
            isOlder = (diffSeconds >= maxAgeSeconds);
        }
        return ! isOwner && ! isOlder;
    }
}
