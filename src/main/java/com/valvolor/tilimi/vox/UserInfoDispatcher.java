/*
 * Relays each user-info update first to a single primary listener and then to a list of extra
 * listeners. Within one update, the primary listener is therefore called before any of the others.
 */
package com.valvolor.tilimi.vox;

import com.valvolor.tilimi.ClientUserInfo;
import com.valvolor.tilimi.VoiceManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class UserInfoDispatcher extends VoxListenerAdapter
{
  private UserInfoListener primaryListener;
  private ArrayList listeners = new ArrayList();

  public UserInfoDispatcher(VoiceManager paramVoiceManager)
  {
    super(paramVoiceManager);
  }

  @Override
  public final void OnUserInfoUpdated(ClientUserInfo paramClientUserInfo)
  {
    if (this.primaryListener != null)
      this.primaryListener.onUserInfoUpdated(paramClientUserInfo);
    // Extra listeners are called in the order they were added, and the list itself is iterated
    // rather than a copy of it.
    Iterator localIterator = this.listeners.iterator();
    while (localIterator.hasNext())
    {
      UserInfoListener localUserInfoListener = (UserInfoListener)localIterator.next();
      if (localUserInfoListener != null)
        localUserInfoListener.onUserInfoUpdated(paramClientUserInfo);
    }
  }

  public final void setPrimaryListener(UserInfoListener paramUserInfoListener)
  {
    this.primaryListener = paramUserInfoListener;
  }

  public final void addListener(UserInfoListener paramUserInfoListener)
  {
    // Null and duplicate entries are accepted. A duplicate is called once for each copy, and
    // removeListener drops only its first occurrence.
    this.listeners.add(paramUserInfoListener);
  }

  public final void removeListener(UserInfoListener paramUserInfoListener)
  {
    this.listeners.remove(paramUserInfoListener);
  }
}
