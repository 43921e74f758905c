package store

/** The store card's model ([ru.av.widgets.storeview.StoreView]): name, address, availability, a tag and the feature rows. */
data class FormModel(
    val title: String?,
    val address: String?,
    val isAvailable: Boolean,
    val isClearVisible: Boolean,
    val tag: String?,
    val descriptions: List<StoreFeatureUiModel>?,
)
