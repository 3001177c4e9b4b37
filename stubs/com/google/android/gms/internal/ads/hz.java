/* Stand-in for an obfuscated Mobile Ads SDK internal type; no members are used. */
package com.google.android.gms.internal.ads;

public final class hz {
}
