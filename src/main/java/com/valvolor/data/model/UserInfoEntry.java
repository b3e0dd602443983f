/*
 * ClientUserInfo extended with an avatar bitmap and a visibility flag.
 */
package com.valvolor.data.model;

import android.graphics.Bitmap;

import com.valvolor.tilimi.ClientUserInfo;

public final class UserInfoEntry extends ClientUserInfo
{
    /** avatar image */
    public Bitmap avatar;

    /** visibility flag */
    public boolean visible;
}
