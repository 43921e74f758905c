/*
 * Shows a tab bar with one tab per ProductDetailsTab entry and reports the user's tab changes to
 * actionProcessor as OnTabChanged. bind rebuilds all tabs, records the item's tab in boundTab,
 * then selects that tab. onTabSelected maps a position back to an entry by index, which holds
 * because tabs are added in entries order. A selection equal to boundTab is ignored, so bind's own
 * selectTab sends nothing.
 */
package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.getValue

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import app.enums.TabsItemUiModel
import app.events2.EventHandler
import app.productdetail.OnTabChanged
import app.productdetail.ProductDetailsTab
import com.google.android.material.tabs.TabLayout
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemProductTabsBinding
import ru.av.vkusomania.R
import ru.av.widgets.navigation.tabbar.TabBar

internal class ProductTabsViewHolder(
    view: ViewGroup,
    private val actionProcessor: EventHandler,
) : BaseViewHolder(view, R.layout.item_product_tabs), TabLayout.OnTabSelectedListener {

    private val binding: ItemProductTabsBinding by ViewBindingProperty { holder: ProductTabsViewHolder -> ItemProductTabsBinding.bind(holder.itemView) }

    /** The tab of the bound item: selecting it again (as bind does) sends no action. */
    private var boundTab: ProductDetailsTab? = null

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as TabsItemUiModel
        boundTab = item.selectedTab
        binding.tabLayout.apply {
            val tabs = ProductDetailsTab.entries.toList()
            setTabs(tabs, this@ProductTabsViewHolder)
            // boundTab is set before this call, and the tabs were added unselected, so the single
            // selection event raised here matches boundTab and stays silent.
            selectTab(getTabAt(tabs.indexOf(item.selectedTab)), true)
        }
    }

    /** The tab at the selected position becomes the screen's tab (the merged `DispatchLambda`'s tab branch). */
    override fun onTabSelected(tab: TabLayout.Tab) {
        // The position indexes entries directly, so position 1 maps to entries[1].
        val selected = ProductDetailsTab.entries[tab.position]
        if (selected != boundTab) actionProcessor.handle(OnTabChanged(selected))
    }

    /**
     * Unselect and reselect send nothing, so tapping the current tab has no effect.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

    override fun onTabReselected(tab: TabLayout.Tab) = Unit

    /** A tab per entry, titled as the info block's title of that tab, then [listener]. */
    private fun TabBar.setTabs(tabs: List<ProductDetailsTab>, listener: TabLayout.OnTabSelectedListener) {
        // Clearing first keeps repeated binds from registering this holder several times, which
        // would repeat each OnTabChanged.
        clearOnTabSelectedListeners()
        removeAllTabs()
        for (entry in tabs) {
            val tab = newTab()
            (tab.customView as? AppCompatTextView)?.setText(
                if (entry == ProductDetailsTab.DESCRIPTION) R.string.product_details_info_block_title
                else R.string.product_details_info_block_title_reviews
            )
            addTab(tab, false)
        }
        addOnTabSelectedListener(listener)
    }
}
