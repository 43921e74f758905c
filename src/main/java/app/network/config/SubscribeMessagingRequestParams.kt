/*
 * Request body that toggles the messaging subscription; the enabled property is sent under the
 * JSON key "enable".
 */
package app.network.config

import com.google.gson.annotations.SerializedName

data class SubscribeMessagingRequestParams(
    @SerializedName("enable")
    val enabled: Boolean
)
