/*
 * Sets up process-wide state when the application starts: a crash handler, a field-encryption key
 * kept in encrypted preferences, the shared Room database, Mobile Ads setup and a notification
 * channel. onCreate runs these steps in that order. It publishes its results through static fields
 * (instance, FieldEncryption.key, AppDatabase.INSTANCE) and the database field, so getDatabase
 * works only after onCreate. A failure while loading or creating the key is caught and leaves the
 * key null, and the later steps still run.
 */
package com.torvevel.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;


import com.google.android.gms.internal.ads.fg;
import com.google.android.gms.internal.ads.gf;
import com.google.android.gms.internal.ads.ps;
import com.google.android.gms.internal.ads.us;
import com.google.android.gms.internal.ads.yl;
import com.torvevel.app.data.database.AppDatabase;

import crash.CrashHandler;

import app.session.HexByteFormatter;
import crypto.FieldEncryption;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;


import androidx.room.Room;
import androidx.room.RoomDatabase;

import s2.p_2;


import z2.h2_2;
import z2.i2_2;
import z2.j2_2;
import z2.r_2;
import z2.v2_2;

public final class TorveVelApp extends Application {
    /**
     * Assigned first in onCreate, giving static access to the running application; it is null
     * before then.
     */
    public static TorveVelApp instance;

    /**
     * Refers to the same object as AppDatabase.INSTANCE once onCreate has finished.
     */
    public AppDatabase database;

    /**
     * Usable only after onCreate has assigned the field; before that, it throws
     * UninitializedPropertyAccessException.
     */
    public final AppDatabase getDatabase() {
        AppDatabase database = this.database;
        if (database != null) {
            return database;
        }
        Intrinsics.throwUninitializedPropertyAccessException("database");
        throw null;
    }

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        instance = this;
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default handler is handed to CrashHandler; installing it before the key and
        // database steps means failures thrown there reach it.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, defaultUncaughtExceptionHandler));
        try {
            MasterKey masterKey = new MasterKey.Builder(this).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            Intrinsics.checkNotNullExpressionValue(masterKey, "build(...)");
            // Keys and values in this file are encrypted with keys derived from the master key, so
            // the field key below is stored encrypted.
            SharedPreferences preferences = EncryptedSharedPreferences.create(this, "torvevel_secure_prefs", masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            Intrinsics.checkNotNullExpressionValue(preferences, "create(...)");
            String string = preferences.getString("field_key", null);
            // On first launch, or after the entry is cleared, a fresh 32-byte key is generated and
            // saved; later launches load the same key.
            if (string == null) {
                byte[] randomBytes = new byte[32];
                new SecureRandom().nextBytes(randomBytes);
                // A limit of -1 joins the whole array without truncation, so the "..." marker
                // never appears.
                string = ArraysKt.joinToString(randomBytes, "", "", "", -1, "...", HexByteFormatter.INSTANCE);
                preferences.edit().putString("field_key", string).apply();
            }
            // Decode the stored hex string back into the raw key bytes
            List hexPairs = StringsKt.chunked(string, 2);
            ArrayList keyByteList = new ArrayList(CollectionsKt.collectionSizeOrDefault(hexPairs, 10));
            Iterator it = hexPairs.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                CharsKt.checkRadix(16);
                // Each two-character chunk is parsed in base 16 and narrowed to a byte, so "ff"
                // gives 255 and then -1. Sixty-four characters give 32 bytes, a 256-bit AES key.
                // An odd-length or non-hex value throws NumberFormatException, which the catch
                // below handles.
                keyByteList.add(Byte.valueOf((byte) Integer.parseInt(str, 16)));
            }
            byte[] keyBytes = new byte[keyByteList.size()];
            Iterator it2 = keyByteList.iterator();
            int i = 0;
            while (it2.hasNext()) {
                keyBytes[i] = ((Number) it2.next()).byteValue();
                i++;
            }
            FieldEncryption.key = new SecretKeySpec(keyBytes, "AES");
        } catch (Exception unused) {
            // Any failure, such as a keystore error or a malformed stored value, leaves
            // FieldEncryption.key null instead of stopping startup.
            FieldEncryption.key = null;
        }
        // Reuses a database already built in this process, otherwise builds one under the
        // companion lock and stores it in INSTANCE.
        AppDatabase database = AppDatabase.INSTANCE;
        if (database == null) {
            synchronized (AppDatabase.Companion) {
                Context applicationContext = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                RoomDatabase.Builder builder = Room.databaseBuilder(applicationContext, AppDatabase.class, "torvevel.db");
                // When a schema version changes and no migration exists, Room drops and recreates
                // the tables, losing their rows.
                builder.fallbackToDestructiveMigration();
                RoomDatabase built = builder.build();
                AppDatabase.INSTANCE = (AppDatabase) built;
                database = (AppDatabase) built;
            }
        }
        this.database = database;
        j2_2 manager = j2_2.b();
        // Mobile Ads setup runs only when it is neither in progress nor done
        initialization:
        {
            synchronized (manager.a) {
                // Checking and setting c under lock a lets only the first call proceed; a later
                // call, while setup runs or after it finishes, skips the whole block.
                if (manager.c || manager.d) {
                    break initialization;
                }
                manager.c = true;
            }
            synchronized (manager.e) {
                try {
                    manager.a(this);
                    manager.f.q1(new i2_2(manager));
                    manager.f.u0(new yl());
                    p_2 configuration = manager.g;
                    // The request configuration is sent only when a or b differs from -1.
                    if (configuration.a != -1 || configuration.b != -1) {
                        try {
                            manager.f.V0(new v2_2(configuration));
                        } catch (RemoteException e) {
                            us.e("Unable to set request configuration parcel.", e);
                        }
                    }
                } catch (RemoteException e) {
                    // A RemoteException from these calls is logged, and setup still goes on to
                    // gf.a and the thread choice below.
                    us.h("MobileAdsSettingManager initialization failed", e);
                }
                gf.a(this);
                // Both branch tests also require gf.w9. The first match runs the rest of setup on
                // executor ps.a or ps.b, passing 0 or 1 to h2_2; otherwise manager.d runs it on
                // this thread.
                if (((Boolean) fg.a.l()).booleanValue() && ((Boolean) r_2.d.c.a(gf.w9)).booleanValue()) {
                    us.b("Initializing on bg thread");
                    ps.a.execute(new h2_2(manager, this, 0));
                } else if (((Boolean) fg.b.l()).booleanValue() && ((Boolean) r_2.d.c.a(gf.w9)).booleanValue()) {
                    ps.b.execute(new h2_2(manager, this, 1));
                } else {
                    us.b("Initializing on calling thread");
                    manager.d(this);
                }
            }
        }
        // Importance 2 is NotificationManager.IMPORTANCE_LOW. Creating a channel whose ID already
        // exists updates it, so repeating this on every start adds no duplicate.
        NotificationChannel channel = new NotificationChannel("session_channel", "Active Sessions", 2);
        channel.setDescription("Shows when SSH/Telnet sessions are active");
        getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }
}
