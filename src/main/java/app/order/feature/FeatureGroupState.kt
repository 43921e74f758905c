package app.order.feature

/** The additional options for the cart's products (cutlery, packages, ...): each entry with the options it may take. */
data class FeatureGroupState(
    override val type: FeatureType,
    val code: String,
    val name: String,
    val description: String,
    val priority: Int,
    val isFeatureHasAdded: Boolean,
    val disableForCart: Boolean,
    val disableForCheckout: Boolean,
    val isAnyOptionSelected: Boolean,
    val entries: Set<EntryOrderFeature>,
) : OrderFeature {
    override val featureCode: String get() = code
    override val orderFeatureName: String get() = name
    override val featureIsAdded: Boolean get() = isFeatureHasAdded
    override val disabledForCart: Boolean get() = disableForCart
    override val disabledForCheckout: Boolean get() = disableForCheckout

    /** The entries, under the name the option updaters (app.dispatch3) read. */
    val features: Set<EntryOrderFeature> get() = entries

    /** A copy with the flags and entries under the names the option updaters give them. */
    fun copy(
        isDisabledForCart: Boolean = disableForCart,
        isDisabledForCheckout: Boolean = disableForCheckout,
        features: Set<EntryOrderFeature> = entries,
    ) = copy(disableForCart = isDisabledForCart, disableForCheckout = isDisabledForCheckout, entries = features)
}
