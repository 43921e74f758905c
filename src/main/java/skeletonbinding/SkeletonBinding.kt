package skeletonbinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** Binding of a skeleton view over its inflated layout: the root and the container of its blocks. */
class SkeletonBinding(private val root: View, val container: LinearLayout, val kind: Int) : ViewBinding {
    override fun getRoot(): View = root
}
