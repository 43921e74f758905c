package ru.av.data.source.database.source

import app.featuretoggle.AvDao
import app.lambdas3.BaseDatabase

abstract class AvDatabase : BaseDatabase() {
    /**
     * AvDatabase_Impl creates this DAO lazily and then returns the same instance on every call.
     */
    abstract fun getDao(): AvDao
}
