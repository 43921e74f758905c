/*
 * Fetches the trusted_hosts data, parsed into TrustedHostsNetworkData, with a plain GET.
 */
package api

import app.network.config.TrustedHostsNetworkData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface TrustedHostsApi {

    @GET("trusted_hosts")
    fun getTrustedHosts(): Single<TrustedHostsNetworkData>
}
