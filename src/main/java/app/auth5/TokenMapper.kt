/*
 * Transforms values in the auth token flows of an AuthRepository, with the integer id selecting
 * one of six mappings in apply. The input is cast to the type that the id expects, so a mismatched
 * value throws ClassCastException.
 */
package app.auth5

import app.auth3.AuthToken
import app.address.geocode.TaskRunnable
import auth.processing.FlagDispatchTask
import tokens.TokenNetworkData
import tokens.TriesNetworkData

class TokenMapper(
    val owner: AuthRepository,
    val id: Int
) : eh.i_2<Any?, Any> {
    override fun apply(p0: Any?): Any = when (id) {
        0 -> owner.tokenNetworkSource.tokenApi.refreshToken(p0 as TokenNetworkData)
        1 -> (p0 as TokenNetworkData).toTokenData()
        // Id 2 and the default branch both start from a TaskRunnable built with the repository and
        // this token; only the default branch adds a FlagDispatchTask on authMemorySource.
        2 -> {
            val params = p0 as AuthToken
            jh.c_2(TaskRunnable(1, owner, params), 2).q(params.accessToken)
        }

        3 -> (p0 as TriesNetworkData).tries

        4 -> (p0 as TokenNetworkData).toTokenData()
        else -> {
            val params = p0 as AuthToken
            jh.c_2(TaskRunnable(1, owner, params), 2)
                .d(
                    jh.c_2(FlagDispatchTask(owner.authMemorySource, true, 0), 2)
                )
        }
    }

    fun TokenNetworkData.toTokenData() = AuthToken(
        accessToken = accessToken,
        refreshToken = refreshToken,
        expiresIn = expiresIn,
    )

}
