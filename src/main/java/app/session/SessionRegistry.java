/*
 * Keeps the app-wide list of terminal sessions and the active session id as state flows. It also
 * ties the foreground session service and one wake lock to whether any session exists. Both flows
 * are changed under lock, and the list is replaced by a new copy each time instead of being edited
 * in place.
 */
package app.session;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;


import com.torvevel.app.TorveVelApp;
import com.torvevel.app.data.model.Connection;
import com.torvevel.app.service.SessionService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import launch.Launcher;

public abstract class SessionRegistry {

    public static final MutableStateFlow sessions;
    public static final MutableStateFlow sessionsView;
    public static final MutableStateFlow activeSessionId;
    public static final MutableStateFlow activeIdView;
    public static final Object lock;
    /**
     * Null while the registry holds no wake lock; addSession sets it and stopService clears it.
     */
    public static PowerManager.WakeLock wakeLock;

    public static void removeSession(String str) {
        // An unknown id returns with no change, and a found session is disconnected before the
        // lock is taken.
        TerminalSession terminalSessionFindSession = findSession(str);
        if (terminalSessionFindSession == null) {
            return;
        }
        terminalSessionFindSession.disconnect();
        synchronized (lock) {
            Iterable iterable = (Iterable) sessions.getValue();
            ArrayList arrayList = new ArrayList();
            for (Object obj : iterable) {
                if (!Intrinsics.areEqual(((TerminalSession) obj).sessionId, str)) {
                    arrayList.add(obj);
                }
            }
            sessions.setValue(arrayList);
            MutableStateFlow flow = activeSessionId;
            if (Intrinsics.areEqual(flow.getValue(), str)) {
                // When the removed session was active, the last remaining one becomes active:
                // removing B from [A, B, C] while B is active makes C active, and an empty list
                // leaves the id null.
                TerminalSession terminalSession = (TerminalSession) (arrayList.isEmpty() ? null : arrayList.get(arrayList.size() - 1));
                flow.setValue(terminalSession != null ? terminalSession.sessionId : null);
            }
            // Removing the last session stops the service and releases the wake lock.
            if (arrayList.isEmpty()) {
                stopService();
            }
        }
    }

    public static void addSession(Connection connection, CoroutineScope lifecycle, CallbackPair callbackPair) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        TerminalSession terminalSession = new TerminalSession(connection, lifecycle, callbackPair);
        synchronized (lock) {
            MutableStateFlow flow = sessions;
            Collection collection = (Collection) flow.getValue();
            Intrinsics.checkNotNullParameter(collection, "<this>");
            // A new list one larger is built, so the flow receives a new value while earlier
            // readers keep the old list.
            ArrayList arrayList = new ArrayList(collection.size() + 1);
            arrayList.addAll(collection);
            arrayList.add(terminalSession);
            flow.setValue(arrayList);
            activeSessionId.setValue(terminalSession.sessionId);
        }
        // Connecting starts only after the session is listed and active, and it runs on the IO
        // dispatcher in the session's own scope.
        Launcher.launch(terminalSession.scope, Dispatchers.getIO(), new ConnectCoroutine(terminalSession, null));
        TorveVelApp torveVelApp = TorveVelApp.instance;
        Context context = torveVelApp;
        try {
            // A failure to start the service is ignored, so the session still connects.
            context.startForegroundService(new Intent(context, (Class<?>) SessionService.class));
        } catch (Exception unused) {
        }
        // One wake lock serves every session, and later sessions skip this while it is non-null.
        // Level 1 is PowerManager's partial wake lock.
        if (wakeLock == null) {
            try {
                PowerManager.WakeLock wakeLockNewWakeLock = ((PowerManager) context.getSystemService(PowerManager.class)).newWakeLock(1, "TorveVel::SessionWakeLock");
                // held for four hours at most
                wakeLockNewWakeLock.acquire(14400000L);
                wakeLock = wakeLockNewWakeLock;
            } catch (Exception unused2) {
            }
        }
    }

    public static TerminalSession findSession(String str) {
        Intrinsics.checkNotNullParameter(str, "sessionId");
        // Reads the current list without taking lock and returns the first session whose id
        // matches, or null.
        Iterator it = ((Iterable) sessions.getValue()).iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            Object next = it.next();
            if (Intrinsics.areEqual(((TerminalSession) next).sessionId, str)) {
                return (TerminalSession) next;
            }
        }
    }

    public static void stopService() {
        try {
            TorveVelApp torveVelApp = TorveVelApp.instance;
            Context context = torveVelApp;
            context.stopService(new Intent(context, (Class<?>) SessionService.class));
        } catch (Exception unused) {
        }
        try {
            PowerManager.WakeLock wakeLock2 = wakeLock;
            if (wakeLock2 != null && wakeLock2.isHeld()) {
                wakeLock2.release();
            }
        } catch (Exception unused2) {
        }
        // Cleared even if release fails, so the next addSession acquires a fresh lock.
        wakeLock = null;
    }

    static {
        sessions = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        // The views are the same flow objects, not copies, so they always show current values.
        sessionsView = sessions;
        activeSessionId = StateFlowKt.MutableStateFlow(null);
        activeIdView = activeSessionId;
        lock = new Object();
    }
}
