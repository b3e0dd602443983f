/*
 * Holds one user's state passed to and from the native client; VoiceManager sets id, type and
 * position before UpdateUserInfo, and any field it leaves unset stays zero or false.
 */
package com.valvolor.tilimi;

public class ClientUserInfo {
	
	public int		mUserId;
	public int		mUserType;
	public boolean	mOnline;
	public boolean	mIsMe;
	public boolean	mInChannel;
	public boolean	mIsTalking;
	public boolean	mIsAlive;
	public float	mLatitude;
	public float	mLongitude;
	public float	mHeading;
	public float	mSpeed;
	public float 	mElevation;
	public int		mChannel;	
	public int		mUserFlags;
	public int		mUnused0;
	public int		mUnused1;
	
	public float	mRoll;
	public float	mPitch;
	public float	mCompass;
	public float	mJaw;
	
	// --- constructor(s) between here ---
	
	public ClientUserInfo( float heading )
	{
		mHeading = heading;
	}
	
	public ClientUserInfo()
	{}
	
// --- constructor(s) between here ---
	
	public final String toString() {
		// Prints only identity and presence flags, leaving out position and motion.
		return "User:"+this.mUserId+" - type:"+this.mUserType+"-online:"+this.mOnline+"-mIsMe:"+ mIsMe+"-inchannel:"+mInChannel ;
	}
};
