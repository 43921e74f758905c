/*
 * Only holds a TrustedHostsApi instance and defines no methods of its own.
 */
package selterel

import api.TrustedHostsApi

class TrustedHostsRepository(
        val trustedHostsApi: TrustedHostsApi
)
