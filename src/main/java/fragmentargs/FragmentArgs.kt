package fragmentargs

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** Adds [pairs] to the fragment's arguments, which its screen reads back under the same keys. */
fun Fragment.putArgs(vararg pairs: Pair<String, Any?>) {
    arguments = (arguments ?: bundleOf()).apply { putAll(bundleOf(*pairs)) }
}
