package helpers

import androidx.fragment.app.FragmentManager
import app.ui.skeleton.startShimmer
import app.ui.skeleton.stopShimmer
import com.faltenreich.skeletonlayout.Skeleton

/** The not-null checks that the compiled screens run on the values they take from their graph, and the placeholders' shimmer calls. */
object ViewHelpers {
    @JvmStatic
    fun setupChildFragmentManager(fragmentManager: FragmentManager?): FragmentManager = checkNotNull(fragmentManager)

    /** A placeholder's shimmer (the cart's options placeholder, `ButtonsOptionSkeletonView`): it shows while the mask shows with its shimmer on. */
    fun defaultIsShimmerVisible(skeleton: Skeleton): Boolean = skeleton.isSkeleton() && skeleton.showShimmer

    fun defaultStartShimmer(skeleton: Skeleton) = skeleton.startShimmer()

    fun defaultStopShimmer(skeleton: Skeleton) = skeleton.stopShimmer()
}
