package com.google.android.gms.a;

import java.util.Iterator;

public class k
{
  final b a;

  k(b paramLifecycleDelegateHost)
  {
    this.a = paramLifecycleDelegateHost;
  }

  public void a(a paramLifecycleDelegate)
  {
    // The field is set before replay so each task can use it. Afterwards the queue and held state
    // are cleared, so no task runs twice.
    this.a.a = paramLifecycleDelegate;
    Iterator localIterator = this.a.c.iterator();
    while (localIterator.hasNext())
    {
      f localLifecycleTask = (f)localIterator.next();
      a localLifecycleDelegate = this.a.a;
      localLifecycleTask.b();
    }
    this.a.c.clear();
    this.a.b = null;
  }
}
