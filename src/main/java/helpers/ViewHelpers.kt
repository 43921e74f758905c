package helpers

import androidx.fragment.app.FragmentManager

/** The not-null checks that the compiled screens run on the values they take from their graph. */
object ViewHelpers {
    @JvmStatic
    fun setupChildFragmentManager(fragmentManager: FragmentManager?): FragmentManager = checkNotNull(fragmentManager)
}
