/*
 * Gson-mapped set of four restriction flags. An absent key reads as false because Gson fills
 * fields without calling the constructor.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class RestrictionsNetworkData(
    @SerializedName("isAlco")
    val isAlco: Boolean,

    @SerializedName("isSmoking")
    val isSmoking: Boolean,

    @SerializedName("showAgeConfirmPopup")
    val showAgeConfirmPopup: Boolean,

    @SerializedName("pharmacy")
    val pharmacy: Boolean,
)
