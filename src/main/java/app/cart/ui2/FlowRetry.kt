package app.cart.ui2

import androidx.annotation.StringRes
import app.parcel2.ViewMenuElement
import kotlinx.parcelize.Parcelize
import ru.av.vkusomania.R

/** The actions of a cart entry's "more" menu; the mapper's filters drop those an entry does not offer. */
@Parcelize
enum class FlowRetry(@StringRes val labelResId: Int) : ViewMenuElement.Action {
    FIND_REPLACEMENT(R.string.cart_entry_action_find_replacement),
    ADD_TO_FAVORITES(R.string.cart_entry_action_add_to_favorites),
    REMOVE_FROM_FAVORITES(R.string.cart_entry_action_remove_from_favorites),
    REMOVE_FROM_CART(R.string.cart_entry_action_remove_from_cart),
}
