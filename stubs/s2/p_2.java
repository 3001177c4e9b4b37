/* Stand-in for the Mobile Ads SDK's obfuscated RequestConfiguration; -1 means unset. Called members
   only. */
package s2;

public final class p_2 {
    public int a = -1;
    public int b = -1;
}
