/*
 * Click handler for the button that showGooglePlayUnavailableMessage adds, so a tap launches the
 * resolution screen for the same error code that produced the message.
 */
package com.google.android.gms.dynamic;

import android.content.Context;
import android.view.View;

import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Starts the activity from GooglePlayServicesUtil.getErrorResolutionIntent using the context and
 * code fixed at construction.
 */
final class ErrorResolutionClickListener
  implements View.OnClickListener
{
  private Context context;
  private int errorCode;

  /**
   * The helper argument is not stored; only the context and error code are kept.
   */
  ErrorResolutionClickListener(DeferredLifecycleHelper helper, Context context, int errorCode)
  {
    this.context = context;
    this.errorCode = errorCode;
  }

  @Override
  public final void onClick(View view)
  {
    // The -1 matches the third argument the helper passes to getErrorMessage.
    this.context.startActivity(GooglePlayServicesUtil.getErrorResolutionIntent(this.context, this.errorCode, -1));
  }
}
