// Stand-in for the chat SDK's view helpers (the SDK is not served by any registry).
package edna.chatcenter.ui.visual.utils

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.SizeF
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.delay

fun View.visible() { visibility = View.VISIBLE }

fun View.invisible() { visibility = View.INVISIBLE }

fun View.gone() { visibility = View.GONE }

fun View?.isNotVisible(): Boolean = this?.visibility != View.VISIBLE

val View.isVisible: Boolean get() = visibility == View.VISIBLE

fun View.hideKeyboard(delayMillis: Long = 0) {
    postDelayed({
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(windowToken, 0)
    }, delayMillis)
}

fun Context.dpToPx(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

@JvmName("dpToPxInt")
fun Context.dpToPx(dp: Int): Float = dpToPx(dp.toFloat())

/** Tints the drawable with [color] (a colour value). */
fun Drawable.applyColorFilter(color: Int) { colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP) }

fun dpToPx(context: Context, dp: Int): Float = context.dpToPx(dp.toFloat())

fun spToPx(context: Context, sp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)

/** The screen's size in pixels. */
class ScreenSizeGetter {
    fun getScreenSize(context: Context): SizeF =
        context.resources.displayMetrics.let { SizeF(it.widthPixels.toFloat(), it.heightPixels.toFloat()) }
}

/** Waits, up to [timeoutMillis], until the layout manager shows items, then runs [block]. */
suspend fun waitForNotEmpty(layoutManager: LinearLayoutManager?, timeoutMillis: Long, block: () -> Unit) {
    var waited = 0L
    while ((layoutManager?.childCount ?: 0) == 0 && waited < timeoutMillis) {
        delay(50)
        waited += 50
    }
    if (layoutManager != null) block()
}

/** Short messages shown over the chat. */
object Balloon {
    fun show(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
