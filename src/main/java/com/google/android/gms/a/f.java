package com.google.android.gms.a;

/**
 * A lifecycle step queued by b until its delegate exists: a() is its stage, b() runs it.
 */
interface f
{
  int a();

  void b();
}
