package utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

object DateUtils2 {
    /** Takes the focus and the keyboard from the fragment's view (a sheet being dragged away). */
    @JvmStatic
    fun resetView(fragment: Fragment, view: View?) {
        val focused = view?.findFocus() ?: return
        focused.clearFocus()
        val keyboard = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        keyboard?.hideSoftInputFromWindow(focused.windowToken, 0)
    }
}
