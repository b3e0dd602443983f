package com.google.android.gms.dynamic;

import android.os.Bundle;

/**
 * Stage 1 task that passes the stored bundle to the helper's delegate when run.
 */
final class OnCreateTask
  implements LifecycleTask
{
  private DeferredLifecycleHelper helper;
  private Bundle savedInstanceState;

  OnCreateTask(DeferredLifecycleHelper helper, Bundle savedInstanceState)
  {
    this.helper = helper;
    this.savedInstanceState = savedInstanceState;
  }

  @Override
  public final int getState()
  {
    return 1;
  }

  @Override
  public final void run()
  {
    this.helper.delegate.onCreate(this.savedInstanceState);
  }
}
