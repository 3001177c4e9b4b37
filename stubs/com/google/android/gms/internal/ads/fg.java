/* Stand-in for an obfuscated Mobile Ads SDK internal (a boolean flag); always false. Called members
   only. */
package com.google.android.gms.internal.ads;

public final class fg {
    public static final fg a = new fg();
    public static final fg b = new fg();

    public Object l() {
        return Boolean.FALSE;
    }
}
