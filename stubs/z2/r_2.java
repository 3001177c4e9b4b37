/* Stand-in for the Mobile Ads SDK's obfuscated flag registry; every flag reads false. Called
   members only. */
package z2;

public final class r_2 {
    public static final r_2 d = new r_2();

    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(Object flag) {
            return Boolean.FALSE;
        }
    }
}
