package com.google.android.gms.dynamic;

import java.util.Iterator;

public class OnDelegateCreatedListener
{
  final DeferredLifecycleHelper helper;

  OnDelegateCreatedListener(DeferredLifecycleHelper helper)
  {
    this.helper = helper;
  }

  public void onDelegateCreated(LifecycleDelegate paramLifecycleDelegate)
  {
    // The field is set before replay so each task can use it. Afterwards the queue and held state
    // are cleared, so no task runs twice.
    this.helper.delegate = paramLifecycleDelegate;
    Iterator localIterator = this.helper.c.iterator();
    while (localIterator.hasNext())
    {
      LifecycleTask localLifecycleTask = (LifecycleTask)localIterator.next();
      localLifecycleTask.run();
    }
    this.helper.c.clear();
    this.helper.b = null;
  }
}
