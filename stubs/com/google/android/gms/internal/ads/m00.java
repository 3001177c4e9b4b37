/* Stand-in for an obfuscated Mobile Ads SDK internal (a component holder); called members only. */
package com.google.android.gms.internal.ads;

public final class m00 {
    public Object m;
}
