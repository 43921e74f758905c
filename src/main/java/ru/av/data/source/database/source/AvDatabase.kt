package ru.av.data.source.database.source

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.featuretoggle.AvDao

abstract class AvDatabase : RoomDatabase() {
    /**
     * AvDatabase_Impl creates this DAO lazily and then returns the same instance on every call.
     */
    abstract fun getDao(): AvDao

    /**
     * The open helper's delegate hands the opened file here, so that the invalidation tracker
     * watches it.
     */
    fun onDatabaseOpened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }
}
