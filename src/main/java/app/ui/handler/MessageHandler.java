/*
 * Handles message codes 0 and 1 by casting msg.obj and then throwing. For any other code it
 * returns false, so the Handler falls back to its own handleMessage.
 */
package app.ui.handler;

import android.os.Handler;
import android.os.Message;

import support.ObjectCasts;

public final class MessageHandler implements Handler.Callback {
    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        if (what == 0) {
            ObjectCasts.cast(msg.obj);
            throw null;
        }
        if (what != 1) {
            return false;
        }
        ObjectCasts.cast(msg.obj);
        throw null;
    }
}
