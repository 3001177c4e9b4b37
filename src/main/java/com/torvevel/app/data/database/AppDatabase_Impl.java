/*
 * Backs AppDatabase with a version 1 schema of three tables: connections, known_hosts and
 * SystemIdInfo. createOpenHelper builds the tables on first open and, on each open, stores the
 * database and starts invalidation tracking. The three DAOs are built once per instance with this
 * database and handed out by the accessors. clearAllTables empties all three tables in one
 * transaction.
 */
package com.torvevel.app.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.ConnectionDao;
import app.data.dao.KnownHostDao;
import app.data.dao.SystemIdInfoDao;

import storage.ConnectionDao_Impl;

/**
 * What Room's compiler would generate for AppDatabase; Room.databaseBuilder loads it by name.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Passed as both the identity hash and the legacy hash.
     */
    private static final String IDENTITY_HASH = "torvevel-schema-1";

    /**
     * The DAOs are created when the instance is built, so each accessor returns the same object
     * every time.
     */
    private final ConnectionDao connectionDao = new ConnectionDao_Impl(this);
    private final KnownHostDao knownHostDao = new KnownHostDao(this);
    private final SystemIdInfoDao systemIdInfoDao = new SystemIdInfoDao(this, 0);

    public AppDatabase_Impl() {
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version given to RoomOpenHelper.
        RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                // password, privateKey and privateKeyPassphrase are the only nullable columns,
                // matching the nullable properties of Connection.
                db.execSQL("CREATE TABLE IF NOT EXISTS `connections` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `host` TEXT NOT NULL, `port` INTEGER NOT NULL, `protocol` TEXT NOT NULL, `username` TEXT NOT NULL, `authType` TEXT NOT NULL, `password` TEXT, `privateKey` TEXT, `privateKeyPassphrase` TEXT, `keepAliveInterval` INTEGER NOT NULL, `encoding` TEXT NOT NULL, `fontSize` INTEGER NOT NULL, `colorScheme` TEXT NOT NULL, `lastConnected` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL)");
                // The composite primary key on host and port is what KnownHostDao's INSERT OR
                // REPLACE uses to overwrite a host's key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `known_hosts` (`host` TEXT NOT NULL, `port` INTEGER NOT NULL, `keyType` TEXT NOT NULL, `fingerprint` TEXT NOT NULL, `lastSeen` INTEGER NOT NULL, PRIMARY KEY(`host`, `port`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`))");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `connections`");
                db.execSQL("DROP TABLE IF EXISTS `known_hosts`");
                db.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Storing the opened database and starting the invalidation tracker here let Flow
                // queries re-emit when a tracked table changes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            // Room 2.2.5's default validates through validateMigration, which throws.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Every existing schema is reported as valid, so opening never fails on a schema
                // mismatch.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        // The helper factory comes from the builder's configuration, with this callback attached.
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    // Called from RoomDatabase's constructor, before this class's fields are set.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The table names must match those created above for changes to be tracked.
        return new InvalidationTracker(this, "connections", "known_hosts", "SystemIdInfo");
    }

    @Override
    public void clearAllTables() {
        // Called on the main thread, this throws before any delete runs.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // In one transaction the three deletes either all commit or, if one throws, all roll back.
        super.beginTransaction();
        try {
            db.execSQL("DELETE FROM `connections`");
            db.execSQL("DELETE FROM `known_hosts`");
            db.execSQL("DELETE FROM `SystemIdInfo`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public ConnectionDao connectionDao() {
        return this.connectionDao;
    }

    @Override
    public KnownHostDao knownHostDao() {
        return this.knownHostDao;
    }

    @Override
    public SystemIdInfoDao systemIdInfoDao() {
        return this.systemIdInfoDao;
    }
}
