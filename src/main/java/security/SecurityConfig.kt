package security

import okhttp3.OkHttpClient

/**
 * The security settings of the app's HTTP clients: BaseHttpClient hands each new builder to
 * [configure] as its last step.
 */
interface SecurityConfig {

    fun configure(builder: OkHttpClient.Builder)
}
