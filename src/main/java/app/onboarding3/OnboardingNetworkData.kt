/*
 * Gson model of an onboarding payload: an id, a list of steps, one pop-up, and the labels for the
 * skip-all and further buttons.
 */
package app.onboarding3

import com.google.gson.annotations.SerializedName

data class OnboardingNetworkData(
    @SerializedName("steps") val steps: List<OnboardingStepNetworkData>,
    @SerializedName("popUp") val popUp: OnboardingPopUpNetworkData,
    @SerializedName("skipAllButton") val skipAllButton: String,
    @SerializedName("furtherButton") val furtherButton: String,
    @SerializedName("id") val id: String
)
