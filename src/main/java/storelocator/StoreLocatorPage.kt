package storelocator

import androidx.annotation.StringRes
import ru.av.vkusomania.R

/** The store locator's pages, in the pager's and the tabs' order. */
enum class StoreLocatorPage(@StringRes val titleRes: Int) {
    MAP(R.string.store_locator_tab_map),
    LIST(R.string.store_locator_tab_list),
}
