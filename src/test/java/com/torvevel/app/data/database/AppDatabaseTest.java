/*
 * Exercises the two DAOs against the app database. The connection test collects every list the
 * observed query emits on a main-thread scope, while suspend DAO calls run through the io helper.
 * It waits for each expected list because emissions arrive asynchronously. The known-host test
 * checks that storing a second key for the same host and port replaces the first.
 */
package com.torvevel.app.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static testing.TestSupport.io;

import app.data.dao.ConnectionDao;
import app.data.dao.KnownHostDao;
import app.model.AuthType;
import app.model.ConnectionProtocol;

import com.torvevel.app.data.model.Connection;
import com.torvevel.app.data.model.KnownHost;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    /**
     * Main-thread scope for flow collection; tearDown cancels it so that collectors do not outlive
     * the test.
     */
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();

    @After
    public void tearDown() {
        CoroutineScopeKt.cancel(scope, null);
        TestSupport.reset();
    }

    /**
     * Every field except id, name, last-connected time and sort order is fixed, so equality checks
     * turn on those four values.
     */
    private static Connection row(long id, String name, long lastConnected, int sortOrder) {
        return new Connection(id, name, "h", 2323, ConnectionProtocol.TELNET, "u", AuthType.KEY_WITH_PASSPHRASE, "p", "k", null, 5, "ISO-8859-1", 20, "dark", lastConnected, sortOrder);
    }

    @Test
    public void connectionDaoWritesReadsAndReEmits() {
        ConnectionDao dao = AppDatabase.INSTANCE.connectionDao();
        List<List<Connection>> seen = new CopyOnWriteArrayList<>();
        FlowKt.launchIn(FlowKt.onEach(dao.getAll(), (v, k) -> {
            seen.add(v);
            return Unit.INSTANCE;
        }), scope);
        TestSupport.waitFor("first list", () -> seen.equals(Collections.singletonList(Collections.emptyList())));
        // Id 0 lets the database assign the key; the returned ids a and b are used to build the
        // expected rows.
        long a = io((s, k) -> dao.insert(row(0, "z", 0, 0), (Continuation) k));
        long b = io((s, k) -> dao.insert(row(0, "a", 0, 1), (Continuation) k));
        // The expected order puts "z" before "a", so the list is not sorted by name.
        TestSupport.waitFor("both rows", () -> seen.get(seen.size() - 1).equals(Arrays.asList(row(a, "z", 0, 0), row(b, "a", 0, 1))));
        // Inserting with the existing id b replaces that row instead of adding a third one.
        io((s, k) -> dao.insert(row(b, "b", 0, 1), (Continuation) k));
        io((s, k) -> dao.updateLastConnected(a, 99, (Continuation) k));
        TestSupport.waitFor("edited rows", () -> seen.get(seen.size() - 1).equals(Arrays.asList(row(a, "z", 99, 0), row(b, "b", 0, 1))));
        assertEquals(row(b, "b", 0, 1), io((s, k) -> dao.get(b, (Continuation) k)));
        // Only the id matches the stored row, yet the row is deleted, so delete goes by primary
        // key.
        io((s, k) -> dao.delete(row(a, "", 0, 0), (Continuation) k));
        TestSupport.waitFor("one row", () -> seen.get(seen.size() - 1).equals(Collections.singletonList(row(b, "b", 0, 1))));
        assertNull(io((s, k) -> dao.get(a, (Continuation) k)));
    }

    @Test
    public void knownHostInsertReplacesFingerprint() throws Exception {
        KnownHostDao hosts = AppDatabase.INSTANCE.knownHostDao();
        // The blocking DAO calls run on a common-pool thread instead of the test thread. Nothing
        // is stored for port 23, so that lookup gives null.
        assertEquals(Arrays.asList(new KnownHost("h", 22, "ssh-ed25519", "bb", 2), null), CompletableFuture.supplyAsync(() -> {
            hosts.insertKnownHost(new KnownHost("h", 22, "ssh-rsa", "aa", 1));
            hosts.insertKnownHost(new KnownHost("h", 22, "ssh-ed25519", "bb", 2));
            return Arrays.asList(hosts.findKnownHost("h", 22), hosts.findKnownHost("h", 23));
        }).get());
    }
}
