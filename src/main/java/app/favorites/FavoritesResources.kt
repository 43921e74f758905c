package app.favorites

import android.content.Context
import app.bravelin.BraveLinViewUiModel
import app.paging.LoadingState
import app.productlist.EmptyState
import app.productlist.ItemType
import app.productlist.ProductListStateMapper
import ru.av.vkusomania.R

class FavoritesResources(private val context: Context) {

    /** The favourites list's state: the product list's, with the favourites' own stub when there are none. */
    fun map(state: LoadingState): ItemType = when (val mapped = ProductListStateMapper(context).mapToState(state)) {
        is EmptyState -> EmptyState(
            BraveLinViewUiModel(R.drawable.ic_cart_empty, context.getString(R.string.favorites_empty_title),
                context.getString(R.string.favorites_empty_description)),
            null,
        )
        else -> mapped
    }
}
