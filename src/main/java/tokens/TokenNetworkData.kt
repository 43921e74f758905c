package tokens

import com.google.gson.annotations.SerializedName

/**
 * Сетевые данные для получения токенов
 */
data class TokenNetworkData(
    @field:SerializedName("access_token") val accessToken: String,
    @field:SerializedName("refresh_token") val refreshToken: String,
    @field:SerializedName("expires_in") val expiresIn: Long
)
