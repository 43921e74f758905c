package app.feed.model

import le.b_2

/**
 * Both type and text are required, and no colour field is carried here.
 */
data class DescriptionWithoutTextColorNetworkData(
    @b_2("type") val type: String,
    @b_2("value") val text: String
)
