/*
 * Runs the SystemIdInfo DAO from the app database on a single worker thread. It checks that a null
 * work id breaks a constraint and that inserting an existing id replaces its system id. It also
 * checks that finding or deleting a null id does nothing and that deleting one row leaves the
 * other.
 */
package app.data.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteConstraintException;

import androidx.work.impl.model.SystemIdInfo;

import com.torvevel.app.data.database.AppDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Executors;

import testing.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SystemIdInfoDaoTest {
    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void insertFindReplaceDelete() throws Exception {
        SystemIdInfoDao dao = AppDatabase.INSTANCE.systemIdInfoDao();
        // get() rethrows any failed assertion from the worker as an ExecutionException, so the
        // test fails instead of the error staying inside the executor.
        Executors.newSingleThreadExecutor().submit(() -> {
            assertThrows(SQLiteConstraintException.class, () -> dao.insert(new SystemIdInfo(null, 1)));
            dao.insert(new SystemIdInfo("w1", 7));
            dao.insert(new SystemIdInfo("w2", 8));
            assertEquals(7, dao.findByWorkSpecId("w1").systemId);
            // w1 already holds system id 7, so this insert replaces the row and the lookup below
            // reads 9 instead of failing as a duplicate.
            dao.insert(new SystemIdInfo("w1", 9));
            assertEquals(9, dao.findByWorkSpecId("w1").systemId);
            assertNull(dao.findByWorkSpecId(null));
            // A null id matches no row, so this delete must run without throwing and leave w2 in
            // place.
            dao.deleteByWorkSpecId(null);
            dao.deleteByWorkSpecId("w1");
            assertNull(dao.findByWorkSpecId("w1"));
            assertEquals("w2", dao.findByWorkSpecId("w2").workSpecId);
            return null;
        }).get();
    }
}
