/* Stand-in for the Mobile Ads SDK's obfuscated background initialization task; no-op, called
   members only. */
package z2;

import android.content.Context;

public final class h2_2 implements Runnable {
    public h2_2(j2_2 manager, Context context, int kind) {
    }

    @Override
    public void run() {
    }
}
