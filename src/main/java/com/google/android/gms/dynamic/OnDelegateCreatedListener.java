/*
 * Receives the delegate once the helper makes it, stores it on the helper, runs the queued
 * lifecycle tasks in queue order, then empties the queue and drops the saved state.
 */
package com.google.android.gms.dynamic;

import java.util.Iterator;

public class OnDelegateCreatedListener
{
  final DeferredLifecycleHelper helper;

  OnDelegateCreatedListener(DeferredLifecycleHelper helper)
  {
    this.helper = helper;
  }

  public void onDelegateCreated(LifecycleDelegate delegate)
  {
    // Set before the tasks run, because each task reaches the delegate through the helper, as
    // OnCreateTask does.
    this.helper.delegate = delegate;
    Iterator iterator = this.helper.tasks.iterator();
    while (iterator.hasNext())
    {
      LifecycleTask task = (LifecycleTask)iterator.next();
      task.run();
    }
    this.helper.tasks.clear();
    this.helper.savedState = null;
  }
}
