package keyboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/** Hides the soft keyboard of the window that [view] (else the focused view of [context]'s activity) is in. */
fun Context.hideKeyboard(view: View?) {
    val token = (view ?: (this as? Activity)?.currentFocus)?.windowToken ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(token, 0)
}

/** The same for a fragment's screen: [view], else the fragment's own view. */
fun Fragment.hideKeyboard(view: View?) {
    context?.hideKeyboard(view ?: this.view)
}

@JvmName("hideFragmentKeyboard")
fun hideKeyboard(fragment: Fragment, view: View?) = fragment.hideKeyboard(view)

@JvmName("hideActivityKeyboard")
fun hideKeyboard(activity: Activity?, view: View?) {
    activity?.hideKeyboard(view)
}
