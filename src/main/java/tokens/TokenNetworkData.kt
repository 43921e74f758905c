package tokens

import le.b_2

/**
 * Сетевые данные для получения токенов
 */
data class TokenNetworkData(
    @field:b_2("access_token") val accessToken: String,
    @field:b_2("refresh_token") val refreshToken: String,
    @field:b_2("expires_in") val expiresIn: Long
)
