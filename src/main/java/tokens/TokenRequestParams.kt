package tokens

import com.google.gson.annotations.SerializedName

/**
 * Параметры запроса токенов
 *
 * @property username имя пользователя
 * @property password пароль
 * @property name имя
 */
data class TokenRequestParams(
    @field:SerializedName("username") val username: String,
    @field:SerializedName("password") val password: String? = null,
    @field:SerializedName("name") private val name: String? = null
)
