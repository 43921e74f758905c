package producteffects

import androidx.annotation.StringRes
import ru.av.vkusomania.R

/** What a favourites snackbar says: a product added to or removed from the favourites. */
enum class FavoriteAction(@StringRes val text: Int) {
    ADD(R.string.product_favorite_added),
    REMOVE(R.string.product_favorite_removed),
}
