/*
 * Listens for user info updates and copies each ClientUserInfo field by field into a new
 * UserInfoEntry. It then stores the entry in the user cache of the DataManager inherited from
 * BaseManager.
 */
package com.valvolor.data.manager;

import com.valvolor.data.model.UserInfoEntry;
import com.valvolor.tilimi.ClientUserInfo;
import com.valvolor.tilimi.vox.UserInfoListener;

public final class UserInfoHandler extends BaseManager implements UserInfoListener
{
    /**
     * Constructor.
     */
    public UserInfoHandler()
    {
    }

    /**
     * Handle user info update event.
     * @param userInfo event contents
     */
    public void onUserInfoUpdated(ClientUserInfo userInfo)
    {
        // Each event gets a new entry, so avatar stays null and visible stays false.
        UserInfoEntry entry = new UserInfoEntry();
        entry.mChannel = userInfo.mChannel;
        entry.mCompass = userInfo.mCompass;
        entry.mElevation = userInfo.mElevation;
        entry.mHeading = userInfo.mHeading;
        entry.mInChannel = userInfo.mInChannel;
        entry.mIsAlive = userInfo.mIsAlive;
        entry.mIsMe = userInfo.mIsMe;
        entry.mIsTalking = userInfo.mIsTalking;
        entry.mJaw = userInfo.mJaw;
        entry.mLatitude = userInfo.mLatitude;
        entry.mLongitude = userInfo.mLongitude;
        entry.mOnline = userInfo.mOnline;
        entry.mPitch = userInfo.mPitch;
        entry.mRoll = userInfo.mRoll;
        entry.mSpeed = userInfo.mSpeed;
        entry.mUnused0 = userInfo.mUnused0;
        entry.mUnused1 = userInfo.mUnused1;
        entry.mUserId = userInfo.mUserId;
        entry.mUserFlags = userInfo.mUserFlags;
        entry.mUserType = userInfo.mUserType;
        // A field of ClientUserInfo that is not listed above is not carried into the cache.
        manager.userCache.putUser(entry);
    }
}
