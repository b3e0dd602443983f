package com.google.android.gms.dynamic;

/**
 * Stage 3 task that calls onResume() on the helper's delegate.
 */
final class OnResumeTask
  implements LifecycleTask
{
  private DeferredLifecycleHelper helper;

  OnResumeTask(DeferredLifecycleHelper helper)
  {
    this.helper = helper;
  }

  @Override
  public final int getState()
  {
    return 3;
  }

  @Override
  public final void run()
  {
    this.helper.delegate.onResume();
  }
}
