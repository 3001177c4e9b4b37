package app.util

import crypto.FieldEncryption

/**
 * The plaintext of a stored secret ("" for null), so the form shows and re-saves the plaintext.
 */
fun String?.toDisplayString(): String = FieldEncryption.decrypt(this)
