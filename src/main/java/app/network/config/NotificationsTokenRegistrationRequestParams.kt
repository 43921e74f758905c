/*
 * Request body for registering a push-notification token, which Gson serializes as the token plus
 * a fixed platform field.
 */
package app.network.config

import com.google.gson.annotations.SerializedName

class NotificationsTokenRegistrationRequestParams(@SerializedName("token")
                                                  private val token: String) {

    /**
     * This is always "ANDROID" and is written under the key "Platform", so callers supply only the
     * token.
     */
    @SerializedName("Platform")
    private val os = "ANDROID"

    override fun toString(): String = "NotificationsTokenRegistrationRequestParams(token=$token, os=$os)"

    /**
     * Compares the token and the os field. Because os is constant, two instances are equal exactly
     * when their tokens match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationsTokenRegistrationRequestParams) return false
        if (token != other.token) return false
        if (os != other.os) return false
        return true
    }

    /**
     * Folds the os hash into the token hash with the multiplier 31, using the same two fields that
     * equals compares.
     */
    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + os.hashCode()
        return result
    }

}
