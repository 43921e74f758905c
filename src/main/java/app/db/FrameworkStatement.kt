/*
 * Wraps an Android SQLiteStatement, passing it to ActionSink and forwarding update/delete and
 * insert execution straight to it, returning the affected row count or the new row id.
 */
package app.db

import android.database.sqlite.SQLiteStatement
import app.lambdas3.ActionSink
import app.sqlite.DatabaseRecord

class FrameworkStatement(@JvmField val delegate: SQLiteStatement) : ActionSink(delegate),
  DatabaseRecord {
  override fun executeUpdateDelete(): Int = delegate.executeUpdateDelete()
  override fun executeInsert(): Long = delegate.executeInsert()
}
