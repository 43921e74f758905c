package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import app.enums.TabsItemUiModel
import app.events2.EventHandler
import app.productdetail.ProductDetailsTab
import app.tabbar.TabClickListener
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.feature.productdetails.databinding.ItemProductTabsBinding
import ru.av.vkusomania.R

internal class ProductTabsViewHolder(
    view: ViewGroup,
    private val actionProcessor: EventHandler,
) : BaseViewHolder<TabsItemUiModel>(view, R.layout.item_product_tabs), TabClickListener {

    private val binding: ItemProductTabsBinding by viewBinding(ItemProductTabsBinding::bind)

    override fun bind(items: List<Any>, item: TabsItemUiModel) {
        binding.tabLayout.apply {
            // Every ProductDetailsTab entry is shown, in declaration order, on every bind; the
            // holder itself is passed as the TabClickListener.
            val tabs = ProductDetailsTab.entries.toList()
            setTabs(tabs, this@ProductTabsViewHolder)
            // The tab at the selected entry's position is selected, so tab order must match
            // entries order.
            selectTab(getTabAt(tabs.indexOf(item.selectedTab)), true)
        }
    }

}
