/*
 * Callback receiving the updated information for a user.
 */
package com.valvolor.tilimi.vox;

import com.valvolor.tilimi.ClientUserInfo;

public abstract interface UserInfoListener
{
  public abstract void onUserInfoUpdated(ClientUserInfo userInfo);
}
