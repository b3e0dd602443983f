package com.google.android.gms.a;

import android.os.Bundle;

/**
 * Stage 1 task that passes the stored bundle to the host's field a when run.
 */
final class c
  implements f
{
  private b b_3;
  private Bundle a;

  c(b paramLifecycleDelegateHost, Bundle paramBundle)
  {
    this.b_3 = paramLifecycleDelegateHost;
    this.a = paramBundle;
  }

  @Override
  public final int a()
  {
    return 1;
  }

  @Override
  public final void b()
  {
    this.b_3.a.a(this.a);
  }
}
