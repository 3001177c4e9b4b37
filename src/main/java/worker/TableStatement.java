package worker;

import app.data.dao.SystemIdInfoDao;

import persistence.Database;

import androidx.room.SharedSQLiteStatement;

/**
 * Deletes the SystemIdInfo row of one work_spec_id. The kind is ignored.
 */
public final class TableStatement extends SharedSQLiteStatement {

    public TableStatement(SystemIdInfoDao dao, Database database, int kind) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM SystemIdInfo WHERE work_spec_id = ?";
    }
}
