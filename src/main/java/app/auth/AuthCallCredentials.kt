/*
 * Supplies credentials for each call: one key named Authorization is created when the companion
 * loads, and each call to a queues a task on the given executor that holds this instance and the
 * applier.
 */
package app.auth

import app.runner.TaskRunnable
import auth.TokenPreferencesSource
import eg.b1_2
import eg.d1_2
import eg.g1_2
import scheduling.g_2
import java.util.concurrent.Executor
import ya.d_2

class AuthCallCredentials(
    val tokenPreferencesSource: TokenPreferencesSource
) : d_2() {

    companion object {
        @JvmField
        val AUTHORIZATION_HEADER_KEY: b1_2

        init {
            val marshaller = g1_2.d
            // Reading the field initializes its class before the key is built.
            d1_2.d
            AUTHORIZATION_HEADER_KEY = b1_2("Authorization", marshaller)
        }
    }

    override fun a(
        requestInfo: g_2,
        executor: Executor?,
        applier: v4.g_2
    ) {
        // With a null executor nothing is queued, so the applier is never called from here.
        executor?.execute(TaskRunnable(21, this, applier))
    }

}
