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
        // An unknown id returns early, leaving the form and activity.connection unchanged.
        val c = dao.get(id) ?: return
        activity.connection = c

        activity.binding.nameInput.setText(c.name)
        activity.binding.hostInput.setText(c.host)
        activity.binding.portInput.setText(c.port.toString())
        // Spinner positions follow enum ordinal order; reordering enum constants or spinner
        // entries breaks this mapping.
        activity.binding.typeSpinner.setSelection(c.type.ordinal)
        activity.binding.usernameInput.setText(c.username)
        activity.binding.authSpinner.setSelection(c.auth.ordinal)
        activity.binding.passwordInput.setText(c.password.toDisplayString())
        activity.binding.privateKeyInput.setText(c.privateKey.toDisplayString())
        activity.binding.passphraseInput.setText(c.passphrase.toDisplayString())
        activity.binding.timeoutInput.setText(c.timeout.toString())
        activity.binding.keepAliveInput.setText(c.keepAlive.toString())
    }
}
