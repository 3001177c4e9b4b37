/*
 * Answers JSch authentication prompts by writing them into the terminal output and waiting for the
 * user's typed reply. readInput gives the session a fresh buffer and latch, waits for the reply,
 * and returns what was collected. A password comes from promptPassword or from the first
 * keyboard-interactive answer, and no passphrase is ever supplied.
 */
package app.session;

import com.jcraft.jsch.UIKeyboardInteractive;
import com.jcraft.jsch.UserInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;

public final class SessionUserInfo implements UserInfo, UIKeyboardInteractive {

    public final TerminalSession session;
    /**
     * The last entered password, returned by getPassword; it stays null until a prompt has been
     * answered.
     */
    public String password;

    public SessionUserInfo(TerminalSession terminalSession) {
        this.session = terminalSession;
    }

    @Override
    public String getPassword() {
        return this.password;
    }

    @Override
    public String getPassphrase() {
        return null;
    }

    @Override
    public boolean promptYesNo(String str) {
        if (str != null) {
            this.session.appendOutput(str + "\r\n");
        }
        this.session.appendOutput("(yes/no): ");
        String answer;
        try {
            answer = readInput(true);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // An interrupted wait restores the thread's interrupt flag and declines.
            return false;
        }
        this.session.appendOutput("\r\n");
        String trimmed = answer.trim();
        // Only "yes" or "y" accepts, after trimming and in any letter case; anything else,
        // including an empty reply, declines.
        return trimmed.equalsIgnoreCase("yes") || trimmed.equalsIgnoreCase("y");
    }

    @Override
    public boolean promptPassphrase(String str) {
        return false;
    }

    @Override
    public boolean promptPassword(String str) {
        if (str == null) {
            str = "Password: ";
        }
        this.session.appendOutput(str);
        String strReadInput;
        try {
            strReadInput = readInput(false);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and answers with an empty entry.
            Thread.currentThread().interrupt();
            strReadInput = "";
        }
        this.password = strReadInput;
        // An empty entry, which includes a timeout or an interrupt, returns false, and JSch reads
        // that as no password given.
        return strReadInput.length() > 0;
    }

    @Override // com.jcraft.jsch.UserInfo
    public void showMessage(String str) {
        if (str != null) {
            this.session.appendOutput(str + "\r\n");
        }
    }

    @Override // com.jcraft.jsch.UIKeyboardInteractive
    public String[] promptKeyboardInteractive(String str, String str2, String str3, String[] strArr, boolean[] zArr) {
        // A null or empty prompt array gets an empty answer array, and nothing is written.
        if (strArr != null && strArr.length != 0) {
            TerminalSession terminalSession = this.session;
            if (str3 != null && str3.length() != 0) {
                terminalSession.appendOutput(str3 + "\r\n");
            }
            int length = strArr.length;
            String[] strArr2 = new String[length];
            for (int i = 0; i < length; i++) {
                strArr2[i] = "";
            }
            int length2 = strArr.length;
            for (int i2 = 0; i2 < length2; i2++) {
                // Each prompt's echo flag comes from the matching zArr entry and is false when
                // zArr is null.
                boolean z = zArr != null && zArr[i2];
                terminalSession.appendOutput(strArr[i2]);
                try {
                    strArr2[i2] = readInput(z);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and answers with an empty entry.
                    Thread.currentThread().interrupt();
                    strArr2[i2] = "";
                }
            }
            // The first answer becomes the password, for example the reply to a single "Password:"
            // prompt.
            this.password = length == 0 ? null : strArr2[0];
            return strArr2;
        }
        return new String[0];
    }

    public final String readInput(boolean z) throws InterruptedException {
        StringBuilder sb = new StringBuilder();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        TerminalSession terminalSession = this.session;
        // The buffer, latch and echo flag are set together under the session lock, so they are
        // published as one set.
        synchronized (terminalSession.lock) {
            terminalSession.inputBuffer = sb;
            terminalSession.lineLatch = countDownLatch;
            terminalSession.showInput = z;
        }
        // After a countdown or 60 seconds, whichever comes first, the text typed so far is
        // returned, and that text can be empty.
        countDownLatch.await(60L, TimeUnit.SECONDS);
        // Clearing these fields detaches this call's buffer and latch from the session before the
        // text is read.
        synchronized (terminalSession.lock) {
            terminalSession.inputBuffer = null;
            terminalSession.lineLatch = null;
        }
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }
}
