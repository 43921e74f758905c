package skeleton

import androidx.annotation.LayoutRes
import app.shimmer.recycler.ShimmerRecyclerViewSwitcher
import com.faltenreich.skeletonlayout.SkeletonConfig
import ru.av.core.presentation.recyclerview.AvRecyclerView

/** Gives the list [itemCount] shimmering rows of [itemLayoutRes] to show while its content loads. */
fun AvRecyclerView.shimmer(@LayoutRes itemLayoutRes: Int, itemCount: Int): ShimmerRecyclerViewSwitcher =
    ShimmerRecyclerViewSwitcher(this, itemLayoutRes, itemCount, SkeletonConfig.default(context), true)
