package app.callbacks

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.av.data.source.database.source.AvDatabase

/**
 * Creates, checks and opens the schema of AvDatabase at the given version: the one FEATURE_TOGGLE
 * table. [variant] tells the shrunk build's merged delegates apart; this is the only one.
 */
class AvDatabaseCallback(
    private val database: AvDatabase,
    version: Int,
    @Suppress("unused") private val variant: Int,
) : RoomOpenHelper.Delegate(version) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `FEATURE_TOGGLE` (`key` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`key`))")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `FEATURE_TOGGLE`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onDatabaseOpened(db)
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val found = TableInfo.read(db, "FEATURE_TOGGLE")
        val valid = found.columns.size == 2 && found.columns.keys == setOf("key", "isEnabled")
        return RoomOpenHelper.ValidationResult(valid, if (valid) null else "FEATURE_TOGGLE found: $found")
    }
}
