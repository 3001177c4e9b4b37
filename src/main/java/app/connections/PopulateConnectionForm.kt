/*
 * Loads one stored connection by id and copies its fields into the edit activity's form views. It
 * also keeps the loaded record on the activity. Numbers are written as text, the two spinners are
 * set by enum position, and secret fields go through toDisplayString.
 */
package app.connections

import app.data.dao.ConnectionDao
import app.util.toDisplayString
import com.torvevel.app.ui.connections.EditConnectionActivity

class PopulateConnectionForm(
    private val dao: ConnectionDao,
    private val id: Long,
    private val activity: EditConnectionActivity,
) {
    suspend operator fun invoke() {
        // An unknown id returns early, leaving the form and activity.existingConnection unchanged.
        val c = dao.get(id) ?: return
        activity.existingConnection = c

        activity.binding.editName.setText(c.name)
        activity.binding.editHost.setText(c.host)
        activity.binding.editPort.setText(c.port.toString())
        // Selection uses the enum ordinal, so each spinner's item order must match its enum's
        // declaration order; the same holds for the auth type spinner below.
        activity.binding.spinnerProtocol.setSelection(c.protocol.ordinal)
        activity.binding.editUsername.setText(c.username)
        activity.binding.spinnerAuthType.setSelection(c.authType.ordinal)
        activity.binding.editPassword.setText(c.password.toDisplayString())
        activity.binding.editPrivateKey.setText(c.privateKey.toDisplayString())
        activity.binding.editPassphrase.setText(c.privateKeyPassphrase.toDisplayString())
        activity.binding.editFontSize.setText(c.fontSize.toString())
        activity.binding.editKeepAlive.setText(c.keepAliveInterval.toString())
    }
}
