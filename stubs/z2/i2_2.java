/* Stand-in for the Mobile Ads SDK's obfuscated initialization listener; no-op, called members only. */
package z2;

public final class i2_2 {
    public i2_2(j2_2 manager) {
    }
}
