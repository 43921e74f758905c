/*
 * Puts a lazily built OpenHelper behind the SupportSQLiteOpenHelper interface, placing a named
 * database under the no-backup directory when asked. The write-ahead logging flag is kept in a
 * field so it can be applied when the helper is first built and passed on directly once it exists.
 * Closing touches only a helper that already exists, while reading writableDatabase builds one if
 * needed.
 */
package app.db

import android.content.Context
import app.sqlite.Configuration2
import app.sqlite.DatabaseObject
import app.sqlite.SupportSQLiteOpenHelper
import java.io.File

class FrameworkOpenHelper(
  @JvmField val context: Context, @JvmField val name: String?,
  @JvmField val callback: Configuration2, @JvmField val useNoBackupDirectory: Boolean, @JvmField val allowDataLoss: Boolean
) : SupportSQLiteOpenHelper {
  // The framework helper is only created on first use
  @JvmField val delegate: Lazy<OpenHelper> = lazy {
    // A null name, or a name without the no-backup flag, is passed on unchanged.
    val path = if (name != null && useNoBackupDirectory) {
        File(context.noBackupFilesDir, name).absolutePath
    } else {
        name
    }
    // Reads the flag at build time, so a value set before first use still takes effect.
    OpenHelper(context, path, callback, allowDataLoss).also { it.setWriteAheadLoggingEnabled(writeAheadLoggingEnabled) }
  }

  override fun close() {
    // Checking first keeps close from building a helper just to close it.
    if (delegate.isInitialized()) {
      delegate.value.close()
    }
  }

  @JvmField var writeAheadLoggingEnabled = false
  override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
    if (delegate.isInitialized()) {
      delegate.value.setWriteAheadLoggingEnabled(enabled)
    }
    // The flag is stored in every case so a helper built later picks up the latest value.
    writeAheadLoggingEnabled = enabled
  }

  override val writableDatabase: DatabaseObject
    get() = delegate.value.getDatabase(true)
}
