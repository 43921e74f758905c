/*
 * Converts a network config's entries, in order, into TrustedHost values.
 */
package security

import app.network.config.NetworkConfig
import functions.Mapper
import hosts.TrustedHost
import hosts.TrustedHostType

internal class HostSourceMapper(
    private val repository: TrustedHostsRepository
) : Mapper<NetworkConfig, List<TrustedHost>> {

    /**
     * Types are matched by enum name, and valueOf throws IllegalArgumentException on a name that
     * TrustedHostType lacks.
     */
    override fun apply(source: NetworkConfig): List<TrustedHost> = source.entries
        .map { TrustedHost(TrustedHostType.valueOf(it.type.name), it.host) }

}
