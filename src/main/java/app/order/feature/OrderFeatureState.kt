package app.order.feature

/** An entry's additional option and whether the user chose it. */
data class OrderFeatureState(
    val code: String,
    val name: String,
    val isSelected: Boolean,
) {
    /** The option's code, as the option updaters match it. */
    val optionCode: String get() = code

    fun withChecked(isChecked: Boolean) = copy(isSelected = isChecked)
}

/** An entry's option is its [OrderFeatureState]. */
typealias OptionOrderFeature = OrderFeatureState

/** An entry's image is the product image model. */
typealias ImageOrderFeature = app.common3.Image

/** An entry's label is the product label model. */
typealias Label = app.product.ProductLabel
