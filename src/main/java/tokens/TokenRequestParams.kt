package tokens

import le.b_2

/**
 * Параметры запроса токенов
 *
 * @property username имя пользователя
 * @property password пароль
 * @property name имя
 */
internal data class TokenRequestParams(
    @field:b_2("username") val username: String,
    @field:b_2("password") val password: String? = null,
    @field:b_2("name") private val name: String? = null
)
