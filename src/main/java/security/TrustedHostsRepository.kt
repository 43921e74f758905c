/*
 * Loads the host config from the network, then saves the mapped hosts and an update time in
 * memory.
 */
package security

import domain.SecurityRepository
import hosts.TrustedHost
import java.util.Date
import reactive.operators.Completable
import reactive.Single
import remote.SecurityNetworkSource
import storage.SecurityMemorySource

internal class TrustedHostsRepository(
    private val securityNetworkSource: SecurityNetworkSource,
    private val securityMemorySource: SecurityMemorySource,
    private val trustedHostsMapper: TrustedHostsMapper
) : SecurityRepository {

    /**
     * Date() is captured when this method is called, and its completable runs only after the hosts
     * are stored.
     */
    fun buildSecurityUpdate(): Completable = loadTrustedHosts()
        .flatMapCompletable { securityMemorySource.setTrustedHosts(it) }
        .andThen(
            securityMemorySource.setLastTrustedHostsUpdate(Date())
        )

    // Falls back to an empty host list when loading fails
    fun loadTrustedHosts(): Single<List<TrustedHost>> = securityNetworkSource
        .api
        .loadConfig()
        .map(HostSourceMapper(this))
        .onErrorReturn { emptyList() }
}
