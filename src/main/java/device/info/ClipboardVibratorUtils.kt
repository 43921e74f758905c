package device.info

import android.content.ClipboardManager
import android.content.Context
import android.os.Vibrator
import androidx.core.content.ContextCompat

/** The system services that the screens' components hand their view models: the clipboard and the vibrator. */
object ClipboardVibratorUtils {

    @JvmStatic
    fun clipboardManager(context: Context): ClipboardManager = checkNotNull(ContextCompat.getSystemService(context, ClipboardManager::class.java))

    @JvmStatic
    fun vibrator(context: Context): Vibrator = checkNotNull(ContextCompat.getSystemService(context, Vibrator::class.java))
}
