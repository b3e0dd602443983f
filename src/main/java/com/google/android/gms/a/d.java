package com.google.android.gms.a;

import android.content.Context;
import android.view.View;

/**
 * Starts the activity from e.a using the context and code fixed at construction.
 */
final class d
  implements View.OnClickListener
{
  private Context a;
  private int b;

  d(b paramLifecycleDelegateHost, Context paramContext, int paramInt)
  {
    this.a = paramContext;
    this.b = paramInt;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.a.startActivity(com.google.android.gms.common.e.a(this.a, this.b, -1));
  }
}
