package tokens

import io.reactivex.rxjava3.core.Single

/**
 * Keeps the access token that requests carry, and gets a new one when the backend refuses it.
 */
interface TokenRepository {

    val token: String?

    fun refreshAuthToken(): Single<String>
}
