package com.google.android.gms.dynamic;

import android.os.Bundle;

/**
 * The object DeferredLifecycleHelper holds lifecycle work for: create, resume, save state, pause,
 * destroy, low memory.
 */
public interface LifecycleDelegate
{
  void onCreate(Bundle savedInstanceState);

  void onResume();

  void onSaveInstanceState(Bundle outState);

  void onPause();

  void onDestroy();

  void onLowMemory();
}
