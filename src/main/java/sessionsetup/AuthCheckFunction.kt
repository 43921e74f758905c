package sessionsetup

import notificationtoken.NotificationTokenFunction
import notificationtoken.NotificationTokenSources
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * Any mode other than 0 takes the chaining branch.
 */
class AuthCheckFunction(
    val holder: AuthTokenRepositories,
    val mode: Int
) : Function<Boolean, SingleSource<Boolean>> {

    // Mode 0 runs the token completable (errors swallowed) and then emits true;
    // any other mode maps the token first and chains into mode 0.
    override fun apply(flag: Boolean): SingleSource<Boolean> =
        when (mode) {
            0 -> if (flag) {
                // This cast throws ClassCastException unless the repository is a
                // NotificationTokenSources.
                val sources = holder.notificationTokenRepository as NotificationTokenSources
                jh.a_2(5, sources.source.getToken(), NotificationTokenFunction(sources, 0))
                    .m()
                    .q(true)
            } else {
                // A false flag never calls getToken.
                Single.just(false)
            }
            else -> if (flag) {
                val sources = holder.notificationTokenRepository as NotificationTokenSources
                val mapped = sources.source.getToken().map(NotificationTokenFunction(sources, 1))
                // Hands the mapped result to a new mode-0 instance that shares the same holder.
                mapped.flatMap(AuthCheckFunction(holder, 0))
            } else {
                Single.just(false)
            }
        }
}
