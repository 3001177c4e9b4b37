/* Stand-in for an obfuscated Mobile Ads SDK internal (an adapter creator); no-op. Called members
   only. */
package com.google.android.gms.internal.ads;

public final class yl {
}
