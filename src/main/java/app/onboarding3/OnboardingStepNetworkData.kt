/*
 * Gson model of one onboarding step. The title, the description, their colour strings and the
 * position are optional, while the image, colour, id and geolocation flag are required.
 */
package app.onboarding3

import com.google.gson.annotations.SerializedName

data class OnboardingStepNetworkData(
    @SerializedName("title") val title: String?,
    @SerializedName("titleColor") val titleColor: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("descriptionColor") val descriptionColor: String?,
    @SerializedName("image") val image: String,
    @SerializedName("color") val color: String,
    @SerializedName("position") val position: Int?,
    @SerializedName("id") val id: String,
    @SerializedName("isGeolocation") val isGeolocation: Boolean
)
