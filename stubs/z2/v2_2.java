/* Stand-in for the Mobile Ads SDK's obfuscated request configuration parcel; no-op, called members
   only. */
package z2;

import s2.p_2;

public final class v2_2 {
    public v2_2(p_2 configuration) {
    }
}
