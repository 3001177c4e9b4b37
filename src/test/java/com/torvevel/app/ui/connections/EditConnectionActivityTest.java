/*
 * Checks the connection editor form: how the auth and protocol spinners show or hide fields and
 * set the port, and how the Test button reports whether host and port accept a TCP connection. It
 * also checks that Save refuses a blank host or an out-of-range port. Each test gets a fresh
 * editor from setUp and reads the form through its binding.
 */
package com.torvevel.app.ui.connections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static testing.TestSupport.idle;
import static testing.TestSupport.waitFor;

import android.view.View;

import com.torvevel.app.R;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class EditConnectionActivityTest {
    private EditConnectionActivity editor;
    private EditConnectionActivity.Binding form;

    @Before
    public void setUp() {
        editor = Robolectric.buildActivity(EditConnectionActivity.class).setup().get();
        form = editor.binding;
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /**
     * Sets both spinners and idles so their selection listeners run. It then packs the visibility
     * codes of five sections plus the port text into one string. With VISIBLE as 0 and GONE as 8,
     * select(0, 0) must give 8880022.
     */
    private String select(int auth, int protocol) {
        form.spinnerAuthType.setSelection(auth);
        form.spinnerProtocol.setSelection(protocol);
        idle();
        return "" + form.layoutPassword.getVisibility() + form.layoutPrivateKey.getVisibility() + form.layoutPassphrase.getVisibility()
                + form.sshAuthSection.getVisibility() + form.sshOptionsSection.getVisibility() + form.editPort.getText();
    }

    @Test
    public void spinnersShowFieldsAndSetPort() {
        idle();
        int v = View.VISIBLE, g = View.GONE;
        assertEquals("" + g + g + g + v + v + "22", select(0, 0));
        assertEquals("" + v + g + g + v + v + "22", select(1, 0));
        assertEquals("" + g + v + g + v + v + "22", select(2, 0));
        // Protocol 1 hides the SSH sections and sets port 23; switching back to protocol 0
        // restores 22.
        assertEquals("" + g + v + v + g + g + "23", select(3, 1));
        assertEquals("" + g + v + v + v + v + "22", select(3, 0));
        form.editPort.setText("2222");
        // A typed port of 2222 survives the protocol change.
        assertEquals("" + g + v + v + g + g + "2222", select(3, 1));
    }

    /**
     * The toast may come later than the click, so the test polls for its text.
     */
    private void test(String toast) {
        editor.findViewById(R.id.btnTest).performClick();
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void testButtonToastsReachability() throws Exception {
        form.editHost.setText("127.0.0.1");
        try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            form.editPort.setText("" + server.getLocalPort());
            // While the server socket is open the connect succeeds. Once the try block closes it,
            // the same port refuses and the failure toast follows.
            test("Connection successful!");
        }
        test("Connection failed - check host and port");
    }

    @Test
    public void saveRefusesEmptyHostAndBadPort() {
        idle();
        View save = editor.findViewById(R.id.btnSave);
        // A host of only whitespace counts as empty.
        form.editHost.setText("  ");
        save.performClick();
        assertEquals("Host is required", form.editHost.getError().toString());
        form.editHost.setText("h");
        // Zero, one past the top and a non-number all hit the same range error.
        for (String port : new String[] {"0", "65536", "x"}) {
            form.editPort.setText(port);
            save.performClick();
            assertEquals("Port must be 1-65535", form.editPort.getError().toString());
        }
        // The host error is cleared by a later save once the host is valid. The editor never
        // finishes because every save was refused.
        assertNull(form.editHost.getError());
        idle();
        assertFalse(editor.isFinishing());
    }
}
