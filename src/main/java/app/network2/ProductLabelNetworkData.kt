/*
 * Display data for a product label: its text, CSS color strings for background and text, a
 * LabelType, active and frozen-icon flags, and an optional image with alt text.
 */
package app.network2

import com.google.gson.annotations.SerializedName

data class ProductLabelNetworkData(
    @SerializedName("text")
    val text: String?,
    @SerializedName("colorCss")
    val color: String?,
    @SerializedName("textColorCss")
    val textColor: String?,
    @SerializedName("type")
    val typeNetworkData: LabelType?,
    @SerializedName("active")
    val isActive: Boolean?,
    @SerializedName("frozenIcon")
    val isFrozenLabel: Boolean?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("altText")
    val altText: String?
)
