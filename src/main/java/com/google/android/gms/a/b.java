package com.google.android.gms.a;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.LinkedList;

/**
 * Holds lifecycle work until field a is set. Tasks queue in c and saved state merges into b.
 * Setting the field through k replays the queue.
 */
public abstract class b
{
  a a;
  Bundle b;
  LinkedList c;
  private final k d = new k(this);

  // Drops queued tasks from the end while their stage is at or past the given one.
  private void a(int paramInt)
  {
    // Only tail entries are checked. With stages [1, 3] and paramInt 3, the 3 goes and the 1
    // stays.
    while ((!this.c.isEmpty()) && (((f)this.c.getLast()).a() >= paramInt))
      this.c.removeLast();
  }

  // Runs the task now if a delegate exists, otherwise queues it and requests the delegate.
  private void a(Bundle paramBundle, f paramLifecycleTask)
  {
    if (this.a != null)
    {
      a localLifecycleDelegate = this.a;
      paramLifecycleTask.b();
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
      // Runs for every queued task, so the subclass's a(k) may be called repeatedly.
      a(this.d);
    }
  }

  public final a a()
  {
    return this.a;
  }

  public final void a(Bundle paramBundle)
  {
    // Queued with stage 1.
    a(paramBundle, new c(this, paramBundle));
  }

  public final void a(FrameLayout paramFrameLayout)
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
      localButton.setOnClickListener(new d(this, localContext, i));
    }
  }

  protected abstract void a(k paramDelegateStateManager);

  public final void b()
  {
    // Queued with stage 3 and no state to merge.
    a(null, new e(this));
  }

  public final void b(Bundle paramBundle)
  {
    // Before field a is set, the held state is copied out instead.
    if (this.a != null)
      this.a.b(paramBundle);
    else if (this.b != null)
      paramBundle.putAll(this.b);
  }

  public final void c()
  {
    if (this.a != null)
      this.a.b();
    else
      a(3);
  }

  public final void d()
  {
    if (this.a != null)
      this.a.c();
    else
      a(1);
  }

  public final void e()
  {
    // Does nothing until field a is set.
    if (this.a != null)
      this.a.d();
  }
}
