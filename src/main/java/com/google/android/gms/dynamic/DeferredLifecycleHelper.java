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
 * Holds lifecycle work until the delegate is set. Tasks queue in tasks and saved state merges into
 * savedState.
 * Setting the delegate through the OnDelegateCreatedListener replays the queue.
 */
public abstract class DeferredLifecycleHelper
{
  LifecycleDelegate delegate;
  Bundle savedState;
  LinkedList tasks;
  private final OnDelegateCreatedListener listener = new OnDelegateCreatedListener(this);

  // Drops queued tasks from the end while their stage is at or past the given one.
  private void removeTasksFrom(int stage)
  {
    // Only tail entries are checked. With stages [1, 3] and stage 3, the 3 goes and the 1
    // stays.
    while ((!this.tasks.isEmpty()) && (((LifecycleTask)this.tasks.getLast()).getState() >= stage))
      this.tasks.removeLast();
  }

  // Runs the task now if a delegate exists, otherwise queues it and requests the delegate.
  private void runOrQueue(Bundle savedInstanceState, LifecycleTask task)
  {
    if (this.delegate != null)
    {
      task.run();
    }
    else
    {
      if (this.tasks == null)
        this.tasks = new LinkedList();
      this.tasks.add(task);
      // The first bundle is cloned so later edits to the caller's copy do not leak in. Later
      // bundles overwrite keys already held.
      if (savedInstanceState != null)
      {
        if (this.savedState == null)
          this.savedState = ((Bundle)savedInstanceState.clone());
        else
          this.savedState.putAll(savedInstanceState);
      }
      // Runs for every queued task, so the subclass's createDelegate may be called repeatedly.
      createDelegate(this.listener);
    }
  }

  public final LifecycleDelegate getDelegate()
  {
    return this.delegate;
  }

  public final void onCreate(Bundle savedInstanceState)
  {
    // Queued with stage 1.
    runOrQueue(savedInstanceState, new OnCreateTask(this, savedInstanceState));
  }

  public final void showGooglePlayUnavailableMessage(FrameLayout container)
  {
    Context context = container.getContext();
    int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
    String message = GooglePlayServicesUtil.getErrorMessage(context, errorCode, -1);
    String buttonText = GooglePlayServicesUtil.getErrorButtonText(context, errorCode);
    LinearLayout layout = new LinearLayout(container.getContext());
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    container.addView(layout);
    TextView messageView = new TextView(container.getContext());
    messageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    messageView.setText(message);
    layout.addView(messageView);
    // The button appears only when buttonText is non-null. Its click reuses the same error code.
    if (buttonText != null)
    {
      Button button = new Button(context);
      button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
      button.setText(buttonText);
      layout.addView(button);
      button.setOnClickListener(new ErrorResolutionClickListener(this, context, errorCode));
    }
  }

  protected abstract void createDelegate(OnDelegateCreatedListener listener);

  public final void onResume()
  {
    // Queued with stage 3 and no state to merge.
    runOrQueue(null, new OnResumeTask(this));
  }

  public final void onSaveInstanceState(Bundle outState)
  {
    // Before the delegate is set, the held state is copied out instead.
    if (this.delegate != null)
      this.delegate.onSaveInstanceState(outState);
    else if (this.savedState != null)
      outState.putAll(this.savedState);
  }

  public final void onPause()
  {
    if (this.delegate != null)
      this.delegate.onPause();
    else
      removeTasksFrom(3);
  }

  public final void onDestroy()
  {
    if (this.delegate != null)
      this.delegate.onDestroy();
    else
      removeTasksFrom(1);
  }

  public final void onLowMemory()
  {
    // Does nothing until the delegate is set.
    if (this.delegate != null)
      this.delegate.onLowMemory();
  }
}
