package com.google.android.gms.a;

import android.os.Bundle;

/**
 * The object b holds lifecycle work for: a(Bundle) create, a() resume, b(Bundle) save state,
 * b() pause, c() destroy, d() low memory.
 */
public interface a
{
  void a(Bundle paramBundle);

  void a();

  void b(Bundle paramBundle);

  void b();

  void c();

  void d();
}
