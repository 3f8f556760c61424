package com.pelvaro.xpbar.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableInfo;
import com.j256.ormlite.table.TableUtils;
import com.pelvaro.xpbar.models.AmountEntry;
import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.models.GoalTag;
import com.pelvaro.xpbar.models.Hint;
import com.pelvaro.xpbar.models.RTBTag;
import com.pelvaro.xpbar.models.Reminder;
import com.pelvaro.xpbar.models.Repeat;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.models.bars.AcheiveGoal;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.models.bars.TaskGoal;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Schema upgrade for rtb.db, run from DatabaseHelper.onUpgrade. It works only through the database
 * and connection source it is handed: DatabaseManager would open the helper again.
 */
public class DatabaseTools {

    /**
     * Every table that DatabaseHelper.onCreate makes, in the same order.
     */
    private static final Class<?>[] TABLES = {LevelGoal.class, BarLayout.class, AcheiveGoal.class, AmountEntry.class,
            Hint.class, RTBTag.class, GoalTag.class, TaskGoal.class, Task.class, Reminder.class, Repeat.class};

    /**
     * Brings a database of any older version up to the current models: a missing table is created
     * and a missing column is added with ALTER TABLE, so existing rows stay and start with null in
     * the new columns. Failures are logged, as in DatabaseHelper.onCreate.
     */
    public static void upgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
                _addMissingColumns(db, connectionSource, table);
            }
        } catch (SQLException e) {
            Log.e(DatabaseTools.class.getName(), String.format("Could not upgrade from version %d to %d", oldVersion, newVersion), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void _addMissingColumns(SQLiteDatabase db, ConnectionSource connectionSource, Class<T> table) throws SQLException {
        Dao<T, ?> dao = DaoManager.createDao(connectionSource, table);
        TableInfo<T, ?> info = ((BaseDaoImpl<T, ?>) dao).getTableInfo();

        // An empty query still names every column the table has.
        List<String> columns = new ArrayList<String>();
        Cursor cursor = db.query(info.getTableName(), null, null, null, null, null, null, "0");
        for (String column : cursor.getColumnNames()) {
            columns.add(column.toLowerCase(Locale.US));
        }
        cursor.close();

        DatabaseType databaseType = connectionSource.getDatabaseType();
        for (FieldType field : info.getFieldTypes()) {
            // Foreign collections have no column of their own.
            if (field.isForeignCollection() || columns.contains(field.getColumnName().toLowerCase(Locale.US))) {
                continue;
            }
            StringBuilder sql = new StringBuilder("ALTER TABLE ");
            databaseType.appendEscapedEntityName(sql, info.getTableName());
            sql.append(" ADD COLUMN ");
            List<String> unused = new ArrayList<String>();
            databaseType.appendColumnArg(info.getTableName(), sql, field, unused, unused, unused, unused);
            db.execSQL(sql.toString());
        }
    }
}
