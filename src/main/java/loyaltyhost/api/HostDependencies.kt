package loyaltyhost.api

/** What the loyalty screens read from the host that shows them. */
interface HostDependencies
