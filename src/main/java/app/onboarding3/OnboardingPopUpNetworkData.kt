/*
 * Gson model of the onboarding pop-up, with an id, a title and a text.
 */
package app.onboarding3

import com.google.gson.annotations.SerializedName

data class OnboardingPopUpNetworkData(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("text") val text: String
)
