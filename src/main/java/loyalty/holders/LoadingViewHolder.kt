/*
 * Placeholder row whose root view is a Skeleton, shown from creation.
 */
package loyalty.holders

import android.view.ViewGroup
import com.faltenreich.skeletonlayout.Skeleton
import loyalty.items.LoadingUiModel
import ru.av.vkusomania.R

class LoadingViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.item_family_member_loading) {

    init {
        (itemView as Skeleton).showSkeleton()
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        // bind only checks the item type; anything other than a LoadingUiModel throws
        // ClassCastException.
        item as LoadingUiModel
    }
}
