/* Stand-in for an obfuscated Mobile Ads SDK internal (a provider interface); called members only. */
package com.google.android.gms.internal.ads;

public interface ci1 {
    Object c();
}
