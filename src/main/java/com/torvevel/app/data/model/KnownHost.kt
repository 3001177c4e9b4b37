package com.torvevel.app.data.model

/**
 * One row of the known_hosts table: the fingerprint accepted for a host and port.
 */
data class KnownHost(
    @JvmField val host: String,
    @JvmField val port: Int,
    @JvmField val keyType: String,
    @JvmField val fingerprint: String,
    @JvmField val lastSeen: Long = System.currentTimeMillis(),
)
