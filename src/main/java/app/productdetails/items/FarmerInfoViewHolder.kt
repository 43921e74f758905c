/*
 * Binds a farmer info row that shows no item data itself: the whole row is one click target.
 */
package app.productdetails.items

import android.view.ViewGroup
import app.enums.FarmerInfoItemModel
import app.events2.EventHandler
import app.productdetail.OpenFarmerInfo
import ru.av.vkusomania.R

class FarmerInfoViewHolder(
    view: ViewGroup,
    private val actionProcessor: EventHandler
) : BaseViewHolder(view, R.layout.item_product_farmer_info) {

    // <!-- region methods
    override fun bind(payloads: List<Any?>?, item: Any) {
        item as FarmerInfoItemModel

        // The listener is replaced on every bind, so a click always sends OpenFarmerInfo with the
        // link of the item bound last.
        itemView.setOnClickListener { actionProcessor.handle(OpenFarmerInfo(item.link)) }
    }
    // endregion

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
