package com.google.android.gms.a;

import android.content.Context;
import android.view.View;

import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Starts the activity from GooglePlayServicesUtil.getErrorResolutionIntent using the context and
 * code fixed at construction.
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
    this.a.startActivity(GooglePlayServicesUtil.getErrorResolutionIntent(this.a, this.b, -1));
  }
}
