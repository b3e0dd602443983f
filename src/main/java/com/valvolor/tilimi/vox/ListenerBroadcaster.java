/*
 * Fans talk events out to any number of registered listeners while holding them weakly, so
 * registering a listener does not keep it alive; a listener not referenced elsewhere can be
 * collected and silently stop receiving events. addListener and removeListener edit the shared
 * map. Each of the eight TalkEventListener callbacks copies the current keys into an array and
 * forwards the same call to every non-null listener in that copy. Because the broadcaster is
 * itself a TalkEventListener, it can be registered wherever a single listener is expected.
 */
package com.valvolor.tilimi.vox;

import java.util.WeakHashMap;

public final class ListenerBroadcaster
  implements TalkEventListener
{
  // Weakly held listeners; each notification walks a snapshot of the keys.
  private WeakHashMap listeners = new WeakHashMap();

  /**
   * Keys by the listener itself, so adding one that is already present (by equals and hashCode)
   * keeps a single entry, and that listener is still notified once per event. The stored toString
   * value is computed here, so a null argument throws a NullPointerException before anything is
   * stored.
   */
  public final void addListener(TalkEventListener paramTalkEventListener)
  {
    this.listeners.put(paramTalkEventListener, paramTalkEventListener.toString());
  }

  /**
   * Removing a listener that was never added, or has already been collected, leaves the map
   * unchanged.
   */
  public final void removeListener(TalkEventListener paramTalkEventListener)
  {
    this.listeners.remove(paramTalkEventListener);
  }

  @Override
  public final void onTalkStartRequested()
  {
    // Copying the keys first lets a listener add or remove listeners during its own callback
    // without disturbing this pass; such changes take effect from the next event. Call order is
    // the map's iteration order, which is unspecified and not the order of registration.
    Object[] arrayOfObject = this.listeners.keySet().toArray();
    int length = arrayOfObject.length;
    for (int i = 0; i < length; i++)
    {
      TalkEventListener localTalkEventListener = (TalkEventListener)arrayOfObject[i];
      if (localTalkEventListener != null)
        localTalkEventListener.onTalkStartRequested();
    }
  }

  @Override
  public final void onTalkStartGranted()
  {
    Object[] arrayOfObject = this.listeners.keySet().toArray();
    int length = arrayOfObject.length;
    for (int i = 0; i < length; i++)
    {
      TalkEventListener localTalkEventListener = (TalkEventListener)arrayOfObject[i];
      if (localTalkEventListener != null)
        localTalkEventListener.onTalkStartGranted();
    }
  }

  @Override
  public final void onTalkStartDenied()
  {
    Object[] arrayOfObject = this.listeners.keySet().toArray();
    int length = arrayOfObject.length;
    for (int i = 0; i < length; i++)
    {
      TalkEventListener localTalkEventListener = (TalkEventListener)arrayOfObject[i];
      if (localTalkEventListener != null)
        localTalkEventListener.onTalkStartDenied();
    }
  }

  @Override
  public final void onTalkEnd()
  {
    Object[] arrayOfObject = this.listeners.keySet().toArray();
    int length = arrayOfObject.length;
    for (int i = 0; i < length; i++)
    {
      TalkEventListener localTalkEventListener = (TalkEventListener)arrayOfObject[i];
      if (localTalkEventListener != null)
        localTalkEventListener.onTalkEnd();
    }
  }

  @Override
  public final void onCanTalk()
  {
    Object[] arrayOfObject = this.listeners.keySet().toArray();
    int length = arrayOfObject.length;
    for (int i = 0; i < length; i++)
    {
      TalkEventListener localTalkEventListener = (TalkEventListener)arrayOfObject[i];
      if (localTalkEventListener != null)
        localTalkEventListener.onCanTalk();
    }
  }

  @Override
  public final void onCannotTalk()
  {
    Object[] arrayOfObject = this.listeners.keySet().toArray();
    int length = arrayOfObject.length;
    for (int i = 0; i < length; i++)
    {
      TalkEventListener localTalkEventListener = (TalkEventListener)arrayOfObject[i];
      if (localTalkEventListener != null)
        localTalkEventListener.onCannotTalk();
    }
  }

  @Override
  public final void onListenStart(int paramInt)
  {
    // The int argument reaches every listener exactly as received, with no checking or range limit
    // applied here.
    Object[] arrayOfObject = this.listeners.keySet().toArray();
    int length = arrayOfObject.length;
    for (int i = 0; i < length; i++)
    {
      TalkEventListener localTalkEventListener = (TalkEventListener)arrayOfObject[i];
      if (localTalkEventListener != null)
        localTalkEventListener.onListenStart(paramInt);
    }
  }

  @Override
  public final void onListenEnd(int paramInt)
  {
    Object[] arrayOfObject = this.listeners.keySet().toArray();
    int length = arrayOfObject.length;
    for (int i = 0; i < length; i++)
    {
      TalkEventListener localTalkEventListener = (TalkEventListener)arrayOfObject[i];
      if (localTalkEventListener != null)
        localTalkEventListener.onListenEnd(paramInt);
    }
  }
}
