/*
 * Kit whose initialization step e only logs a message under the "Beta" tag and returns true; d
 * reports no entries, and j and m return fixed strings.
 */
package com.crashlytics.android.beta;

import io.fabric.sdk.android.a.b.q;
import io.fabric.sdk.android.a.b.y;
import io.fabric.sdk.android.f;
import io.fabric.sdk.android.m;

import java.util.Collections;
import java.util.Map;

public class a_2 extends m<Boolean> implements q {
  @Override
  public Map<y.a_2, String> d() {
    return Collections.emptyMap();
  }

  @Override
  protected Boolean e() {
    f.e().d("Beta", "Beta kit initializing...");
    return true;
  }

  @Override
  public String j() {
    return "com.crashlytics.sdk.android:beta";
  }

  @Override
  public String m() {
    return "1.2.10.27";
  }
}
