package device.info

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.content.Context
import android.os.Vibrator
import androidx.core.content.ContextCompat

/** The system services that the screens' components hand their view models: the clipboard and the vibrator. */
object ClipboardVibratorUtils {

    @JvmStatic
    fun clipboardManager(context: Context): ClipboardManager = checkNotNull(ContextCompat.getSystemService(context, ClipboardManager::class.java))

    @JvmStatic
    fun vibrator(context: Context): Vibrator = checkNotNull(ContextCompat.getSystemService(context, Vibrator::class.java))

    /** Copies the texts that [view] shows (each item of a list a block of its own) to the clipboard. */
    @JvmStatic
    fun copyToClipboard(context: Context, view: View) {
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        val items = if (view is ViewGroup) (0 until view.childCount).map { texts(view.getChildAt(it)).joinToString("\n") } else texts(view)
        clipboardManager(context).setPrimaryClip(ClipData.newPlainText("text", items.joinToString("\n\n")))
    }
}
