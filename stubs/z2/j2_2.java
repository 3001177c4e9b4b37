/* Stand-in for the Mobile Ads SDK's obfuscated initialization manager (MobileAds setup state) that
   TorveVelApp.onCreate inlines; no-op, called members only. */
package z2;

import android.content.Context;
import android.os.RemoteException;

import s2.p_2;

public final class j2_2 {
    private static final j2_2 INSTANCE = new j2_2();

    public final Object a = new Object();
    public boolean c;
    public boolean d;
    public final Object e = new Object();
    public final Settings f = new Settings();
    public final p_2 g = new p_2();

    public static j2_2 b() {
        return INSTANCE;
    }

    public void a(Context context) {
    }

    public void d(Context context) {
    }

    /* Stand-in for the SDK's remote settings manager. */
    public static final class Settings {
        public void q1(Object listener) throws RemoteException {
        }

        public void u0(Object adapterCreator) throws RemoteException {
        }

        public void V0(Object configuration) throws RemoteException {
        }
    }
}
