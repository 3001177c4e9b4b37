/*
 * Room insert adapter for the SystemIdInfo table: createQuery gives the two-column INSERT OR
 * REPLACE, and bind fills its two parameters from one entity.
 */
package worker;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.SystemIdInfo;

import app.data.dao.SystemIdInfoDao;

import persistence.Database;
import persistence.InsertAdapter;

/**
 * Inserts or replaces one SystemIdInfo row. The kind is ignored.
 */
public final class TableInsertAdapter extends InsertAdapter<SystemIdInfo> {

    public TableInsertAdapter(SystemIdInfoDao dao, Database database, int kind) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`system_id`) VALUES (?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, SystemIdInfo systemIdInfo) {
        // A null workSpecId is bound as NULL rather than passed to bindString.
        if (systemIdInfo.workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, systemIdInfo.workSpecId);
        }
        statement.bindLong(2, systemIdInfo.systemId);
    }
}
