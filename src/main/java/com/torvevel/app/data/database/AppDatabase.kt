package com.torvevel.app.data.database

import app.data.dao.ConnectionDao
import app.data.dao.KnownHostDao
import app.data.dao.SystemIdInfoDao
import persistence.Database

/**
 * The app's database (torvevel.db, version 1). Room loads the hand-written AppDatabase_Impl by
 * name.
 */
abstract class AppDatabase : Database() {
    abstract fun connectionDao(): ConnectionDao

    abstract fun knownHostDao(): KnownHostDao

    abstract fun systemIdInfoDao(): SystemIdInfoDao

    companion object {
        /**
         * The one instance of the process, set by TorveVelApp.
         */
        @JvmField
        @Volatile
        var INSTANCE: AppDatabase? = null
    }
}
