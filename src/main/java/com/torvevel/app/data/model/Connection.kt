package com.torvevel.app.data.model

import app.model.AuthType
import app.model.ConnectionProtocol

/**
 * One row of the connections table. password, privateKey and privateKeyPassphrase hold
 * FieldEncryption's encoded form. Each property's position is its bit in the default mask of the
 * flattened constructor below.
 */
data class Connection(
    @JvmField val id: Long = 0L,
    @JvmField val name: String = "",
    @JvmField val host: String = "",
    @JvmField val port: Int = 22,
    @JvmField val protocol: ConnectionProtocol = ConnectionProtocol.SSH,
    @JvmField val username: String = "",
    @JvmField val authType: AuthType = AuthType.SERVER_PROMPT,
    @JvmField val password: String? = null,
    @JvmField val privateKey: String? = null,
    @JvmField val privateKeyPassphrase: String? = null,
    @JvmField val keepAliveInterval: Int = 30,
    @JvmField val encoding: String = "UTF-8",
    @JvmField val fontSize: Int = 14,
    @JvmField val colorScheme: String = "default",
    @JvmField val lastConnected: Long = 0L,
    @JvmField val sortOrder: Int = 0,
) {
    /**
     * The form Java callers use: encoding and colorScheme take their defaults, and so does every
     * parameter whose position bit is set in mask.
     */
    constructor(
        id: Long,
        name: String,
        host: String,
        port: Int,
        protocol: ConnectionProtocol,
        username: String,
        authType: AuthType,
        password: String?,
        privateKey: String?,
        privateKeyPassphrase: String?,
        keepAliveInterval: Int,
        fontSize: Int,
        lastConnected: Long,
        sortOrder: Int,
        mask: Int,
    ) : this(
        if (isDefault(mask, 0)) 0L else id,
        if (isDefault(mask, 1)) "" else name,
        if (isDefault(mask, 2)) "" else host,
        if (isDefault(mask, 3)) 22 else port,
        if (isDefault(mask, 4)) ConnectionProtocol.SSH else protocol,
        if (isDefault(mask, 5)) "" else username,
        if (isDefault(mask, 6)) AuthType.SERVER_PROMPT else authType,
        if (isDefault(mask, 7)) null else password,
        if (isDefault(mask, 8)) null else privateKey,
        if (isDefault(mask, 9)) null else privateKeyPassphrase,
        if (isDefault(mask, 10)) 30 else keepAliveInterval,
        "UTF-8",
        if (isDefault(mask, 12)) 14 else fontSize,
        "default",
        if (isDefault(mask, 14)) 0L else lastConnected,
        if (isDefault(mask, 15)) 0 else sortOrder,
    )
}

private fun isDefault(mask: Int, position: Int): Boolean = (mask and (1 shl position)) != 0
