/*
 * Drives the main activity through view intents that carry telnet or ssh links, answering the
 * confirmation dialog each link opens. It checks the session tabs, the title and which container
 * is shown as sessions open and close. It also checks the bytes the extra key bar writes to a live
 * telnet socket, both answers to the host-key prompt against a loopback SSH server, and the
 * crash-report dialog shown at start. Sessions live in the static registry, which tearDown clears.
 */
package com.torvevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.TestSupport.idle;
import static testing.TestSupport.waitFor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.session.ConnectionState;
import app.session.SessionRegistry;
import app.session.TerminalSession;

import com.google.android.material.tabs.TabLayout;
import com.torvevel.app.R;

import crash.CrashHandler;

import org.apache.sshd.server.SshServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;

import testing.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @After
    public void tearDown() {
        TestSupport.reset();
    }

    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    /** Clicks the latest dialog's button and returns the dialog. */
    private static Dialog answer(int button) {
        // Only the most recent dialog is clicked; idling afterwards lets the work posted by the
        // click run before the caller checks results.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    private static TerminalSession active() {
        // Looks up the session whose id the registry currently marks as active.
        return SessionRegistry.findSession((String) SessionRegistry.activeSessionId.getValue());
    }

    private static ServerSocket telnetServer() throws Exception {
        // Port 0 picks a free loopback port. The backlog of 5 holds connections that are never
        // accepted. The 10 second accept timeout makes a missing connection fail instead of
        // hanging.
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10_000);
        return server;
    }

    @Test
    public void sessionsShowTabsAndCloseHidesTerminal() throws Exception {
        try (ServerSocket server = telnetServer()) {
            String link = "telnet://%s@127.0.0.1:" + server.getLocalPort();
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, view(String.format(link, "a"))).setup();
            MainActivity activity = controller.get();
            answer(DialogInterface.BUTTON_POSITIVE);
            controller.newIntent(view(String.format(link, "b")));
            answer(DialogInterface.BUTTON_POSITIVE);
            TabLayout tabs = activity.binding.tabLayout;
            assertEquals(2, tabs.getTabCount());
            assertEquals("a@127.0.0.1", tabs.getTabAt(0).getText().toString());
            assertEquals("b@127.0.0.1", tabs.getTabAt(1).getText().toString());
            // The newest session is selected, so the title follows tab b.
            assertEquals("b@127.0.0.1", activity.getTitle().toString());
            assertEquals(View.VISIBLE, activity.binding.terminalContainer.getVisibility());
            assertEquals(View.GONE, activity.binding.connectionsContainer.getVisibility());
            tabs.getTabAt(0).select();
            idle();
            assertEquals("a@127.0.0.1", activity.getTitle().toString());
            View close = activity.findViewById(R.id.btnCloseSession);
            // Closing the active session a leaves b selected. Closing b too returns the title to
            // the app name and swaps the terminal for the connections list.
            close.performClick();
            idle();
            assertEquals(1, tabs.getTabCount());
            assertEquals("b@127.0.0.1", activity.getTitle().toString());
            assertEquals(View.VISIBLE, activity.binding.terminalContainer.getVisibility());
            close.performClick();
            idle();
            assertEquals(0, tabs.getTabCount());
            assertEquals("TorveVel", activity.getTitle().toString());
            assertEquals(View.GONE, activity.binding.terminalContainer.getVisibility());
            assertEquals(View.VISIBLE, activity.binding.connectionsContainer.getVisibility());
        }
    }

    @Test
    public void keyBarSendsItsBytes() throws Exception {
        try (ServerSocket server = telnetServer()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, view("telnet://127.0.0.1:" + server.getLocalPort())).setup().get();
            answer(DialogInterface.BUTTON_POSITIVE);
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(10_000);
                InputStream in = socket.getInputStream();
                // Keys are clicked only once the session is connected, so their bytes reach this
                // socket.
                waitFor("connected", () -> active().getStateFlow().getValue() == ConnectionState.CONNECTED);
                int[] keys = {R.id.keyEsc, R.id.keyTab, R.id.keyUp, R.id.keyDown, R.id.keyLeft, R.id.keyRight, R.id.keySlash,
                        R.id.keyPipe, R.id.keyDash, R.id.keyTilde, R.id.keyDollar, R.id.keyUnderscore, R.id.keyBar, R.id.keySlash};
                // Each entry is what the key at the same index must write. keyBar writes nothing
                // and latches alt, so the following slash arrives with a leading escape byte.
                // Reading zero bytes for the empty entry lets any stray byte show up in the next
                // read.
                String[] sent = {"\u001b", "\t", "\u001b[A", "\u001b[B", "\u001b[D", "\u001b[C", "/", "|", "-", "~", "$", "_", "", "\u001b/"};
                View alt = activity.findViewById(R.id.keyBar);
                // Alt starts off, shown at half alpha. It stays on after the prefixed key, and a
                // second click turns it off again.
                assertEquals(0.5f, alt.getAlpha(), 0f);
                for (int i = 0; i < keys.length; i++) {
                    activity.findViewById(keys[i]).performClick();
                    assertEquals(sent[i], new String(in.readNBytes(sent[i].length()), "UTF-8"));
                }
                assertTrue(activity.altActive);
                assertEquals(1f, alt.getAlpha(), 0f);
                alt.performClick();
                assertFalse(activity.altActive);
                assertEquals(0.5f, alt.getAlpha(), 0f);
            }
        }
    }

    @Test
    public void quickConnectAsksAndConnects() throws Exception {
        SshServer server = TestSupport.sshServer("user", "pw");
        try {
            Intent link = view("ssh://user@127.0.0.1:" + server.getPort());
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // The first pass refuses the host key and the second accepts it, so sessions 0 and 1
            // hold the two outcomes.
            for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
                controller.newIntent(link);
                Dialog confirm = answer(DialogInterface.BUTTON_POSITIVE);
                // The host-key prompt appears asynchronously after the confirmation, so the test
                // waits until the latest dialog is a different one.
                waitFor("host key prompt", () -> ShadowDialog.getLatestDialog() != confirm);
                assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("Trust this host?"));
                answer(button);
            }
            List<?> sessions = (List<?>) SessionRegistry.sessions.getValue();
            TerminalSession rejected = (TerminalSession) sessions.get(0), session = (TerminalSession) sessions.get(1);
            waitFor("refusal", () -> rejected.getOutputFlow().getValue().contains("host key verification failed"));
            assertEquals(ConnectionState.DISCONNECTED, rejected.getStateFlow().getValue());
            waitFor("password prompt", () -> session.getOutputFlow().getValue().contains("Password"));
            // The carriage return ends the password line; the echo shell's greeting then shows
            // that the shell opened.
            session.onInput("pw\r");
            waitFor("shell", () -> session.getOutputFlow().getValue().contains("welcome"));
            assertEquals(ConnectionState.CONNECTED, session.getStateFlow().getValue());
        } finally {
            // Stops the server immediately, even when an assertion failed.
            server.stop(true);
        }
    }

    @Test
    public void crashReportOfferedAndDeleted() throws Exception {
        File report = new File(RuntimeEnvironment.getApplication().getFilesDir(), CrashHandler.FILE_NAME);
        // A 5000-character report is written before the activity starts.
        Files.writeString(report.toPath(), "x".repeat(5000));
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows only the first 4000 characters, and accepting it deletes the file.
        assertEquals(4000, ((TextView) dialog.findViewById(android.R.id.message)).getText().length());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(report.exists());
    }
}
