package device.info

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** Screen arguments: each screen key hands its fragment the arguments under the key that the fragment reads. */
object FragmentArgsUtil {
    /** Gives [fragment] a bundle of [pairs] as its arguments and returns it. */
    @JvmStatic
    fun <F : Fragment> putArguments(fragment: F, vararg pairs: Pair<String, Any?>): F {
        fragment.arguments = bundleOf(*pairs)
        return fragment
    }
}

/** [FragmentArgsUtil.putArguments] as the screen keys call it, on the fragment. */
fun <F : Fragment> F.putArguments(vararg pairs: Pair<String, Any?>): F = FragmentArgsUtil.putArguments(this, *pairs)
