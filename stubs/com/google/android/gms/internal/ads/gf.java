/* Stand-in for an obfuscated Mobile Ads SDK internal (flag setup and a flag key); no-op. Called
   members only. */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class gf {
    public static final Object w9 = new Object();

    public static void a(Context context) {
    }
}
