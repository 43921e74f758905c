package app.ui.skeleton

import com.faltenreich.skeletonlayout.Skeleton

/** Shows the placeholder's mask with its shimmer running (the screens call it while they load). */
fun Skeleton.startShimmer() {
    showShimmer = true
    showSkeleton()
}

/** Takes the mask away, so the shimmer stops and the views under it show. */
fun Skeleton.stopShimmer() = showOriginal()
