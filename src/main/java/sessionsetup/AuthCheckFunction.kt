/*
 * Maps a flag to a Boolean stream built from the notification token sources. In both modes, a
 * false flag returns t_2.g(false) without reading the token. Mode 0 passes mode 0 to
 * NotificationTokenFunction. A nonzero mode passes mode 1 and then chains into a new mode-0
 * AuthCheckFunction that shares the same holder.
 */
package sessionsetup

import notificationtoken.NotificationTokenFunction
import notificationtoken.NotificationTokenSources
import bh.t_2
import bh.x_2
import eh.i_2
import concurrent.zip.g_2

class AuthCheckFunction(
    val holder: AuthTokenRepositories,
    val mode: Int
) : i_2<Boolean, x_2<Boolean>> {

    // Mode 0 runs the token completable (errors swallowed) and then emits true;
    // any other mode maps the token first and chains into mode 0.
    override fun apply(flag: Boolean): x_2<Boolean> =
        when (mode) {
            0 -> if (flag) {
                // This cast throws ClassCastException unless the repository is a
                // NotificationTokenSources.
                val sources = holder.notificationTokenRepository as NotificationTokenSources
                jh.a_2(5, sources.source.getToken(), NotificationTokenFunction(sources, 0))
                    .m()
                    .q(true)
            } else {
                t_2.g(false)
            }
            else -> if (flag) {
                val sources = holder.notificationTokenRepository as NotificationTokenSources
                val mapped = g_2(sources.source.getToken(), NotificationTokenFunction(sources, 1), 1)
                g_2(mapped, AuthCheckFunction(holder, 0), 0)
            } else {
                t_2.g(false)
            }
        }
}
