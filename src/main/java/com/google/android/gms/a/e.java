package com.google.android.gms.a;

/**
 * Stage 3 task that calls a() on the host's field a.
 */
final class e
  implements f
{
  private b a;

  e(b paramLifecycleDelegateHost)
  {
    this.a = paramLifecycleDelegateHost;
  }

  @Override
  public final int a()
  {
    return 3;
  }

  @Override
  public final void b()
  {
    this.a.a.a();
  }
}
