package com.google.android.gms.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.LinkedList;

/**
 * Holds lifecycle work until the delegate is set. Tasks queue in c and saved state merges into b.
 * Setting the delegate through the OnDelegateCreatedListener replays the queue.
 */
public abstract class DeferredLifecycleHelper
{
  LifecycleDelegate delegate;
  Bundle b;
  LinkedList c;
  private final OnDelegateCreatedListener listener = new OnDelegateCreatedListener(this);

  // Drops queued tasks from the end while their stage is at or past the given one.
  private void a(int paramInt)
  {
    // Only tail entries are checked. With stages [1, 3] and paramInt 3, the 3 goes and the 1
    // stays.
    while ((!this.c.isEmpty()) && (((LifecycleTask)this.c.getLast()).getState() >= paramInt))
      this.c.removeLast();
  }

  // Runs the task now if a delegate exists, otherwise queues it and requests the delegate.
  private void runOrQueue(Bundle paramBundle, LifecycleTask paramLifecycleTask)
  {
    if (this.delegate != null)
    {
      paramLifecycleTask.run();
    }
    else
    {
      if (this.c == null)
        this.c = new LinkedList();
      this.c.add(paramLifecycleTask);
      // The first bundle is cloned so later edits to the caller's copy do not leak in. Later
      // bundles overwrite keys already held.
      if (paramBundle != null)
      {
        if (this.b == null)
          this.b = ((Bundle)paramBundle.clone());
        else
          this.b.putAll(paramBundle);
      }
      // Runs for every queued task, so the subclass's createDelegate may be called repeatedly.
      createDelegate(this.listener);
    }
  }

  public final LifecycleDelegate getDelegate()
  {
    return this.delegate;
  }

  public final void onCreate(Bundle paramBundle)
  {
    // Queued with stage 1.
    runOrQueue(paramBundle, new OnCreateTask(this, paramBundle));
  }

  public final void showGooglePlayUnavailableMessage(FrameLayout paramFrameLayout)
  {
    Context localContext = paramFrameLayout.getContext();
    int i = GooglePlayServicesUtil.isGooglePlayServicesAvailable(localContext);
    String str1 = GooglePlayServicesUtil.getErrorMessage(localContext, i, -1);
    String str2 = GooglePlayServicesUtil.getErrorButtonText(localContext, i);
    LinearLayout localLinearLayout = new LinearLayout(paramFrameLayout.getContext());
    // Orientation 1 is vertical, and -2 is WRAP_CONTENT.
    localLinearLayout.setOrientation(1);
    localLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
    paramFrameLayout.addView(localLinearLayout);
    TextView localTextView = new TextView(paramFrameLayout.getContext());
    localTextView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
    localTextView.setText(str1);
    localLinearLayout.addView(localTextView);
    // The button appears only when str2 is non-null. Its click reuses the same code i.
    if (str2 != null)
    {
      Button localButton = new Button(localContext);
      localButton.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
      localButton.setText(str2);
      localLinearLayout.addView(localButton);
      localButton.setOnClickListener(new ErrorResolutionClickListener(this, localContext, i));
    }
  }

  protected abstract void createDelegate(OnDelegateCreatedListener listener);

  public final void onResume()
  {
    // Queued with stage 3 and no state to merge.
    runOrQueue(null, new OnResumeTask(this));
  }

  public final void onSaveInstanceState(Bundle paramBundle)
  {
    // Before the delegate is set, the held state is copied out instead.
    if (this.delegate != null)
      this.delegate.onSaveInstanceState(paramBundle);
    else if (this.b != null)
      paramBundle.putAll(this.b);
  }

  public final void onPause()
  {
    if (this.delegate != null)
      this.delegate.onPause();
    else
      a(3);
  }

  public final void onDestroy()
  {
    if (this.delegate != null)
      this.delegate.onDestroy();
    else
      a(1);
  }

  public final void onLowMemory()
  {
    // Does nothing until the delegate is set.
    if (this.delegate != null)
      this.delegate.onLowMemory();
  }
}
