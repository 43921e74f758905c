package app.order.feature

/**
 * Element of ReplacementActionOrderFeature.options, pairing an option code with its display name.
 */
data class QuameVikAction(
    val optionCodeNav: String,
    val optionName: String
)
