package app.featuretoggle

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import feature.toggle.FeatureToggleDatabaseModel

/**
 * The feature toggle table's access: the database and the statement that stores a toggle, replacing
 * the row of the same key.
 */
class AvDao(val database: RoomDatabase) {

    val insertionAdapter = object : EntityInsertionAdapter<FeatureToggleDatabaseModel>(database) {
        override fun createQuery() = "INSERT OR REPLACE INTO `FEATURE_TOGGLE` (`key`,`isEnabled`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: FeatureToggleDatabaseModel) {
            statement.bindString(1, entity.key.name)
            statement.bindLong(2, if (entity.isEnabled) 1L else 0L)
        }
    }
}
