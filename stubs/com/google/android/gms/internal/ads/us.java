/* Stand-in for an obfuscated Mobile Ads SDK internal (its logger); no-op. Called members only. */
package com.google.android.gms.internal.ads;

public final class us {
    public static void b(String message) {
    }

    public static void e(String message, Throwable throwable) {
    }

    public static void h(String message, Throwable throwable) {
    }
}
