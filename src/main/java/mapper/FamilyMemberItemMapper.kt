package mapper

import android.content.Context
import app.store.StoreFeature
import ru.av.vkusomania.R
import store.StoreFeatureUiModel

/** The store card's feature mapper: a store's StoreFeature as the card's row (icon and label). */
class FamilyMemberItemMapper(private val context: Context) {

    fun map(feature: Any?): StoreFeatureUiModel = when (feature as StoreFeature) {
        StoreFeature.CAFETERIA -> StoreFeatureUiModel(
            R.drawable.ic_store_feature_cafeteria,
            context.getString(R.string.store_feature_cafeteria)
        )
    }
}
