package app.api.profile

/** The profile repository's network side: the server's APIs it is built with ([ProfileCustomersApis]). */
interface ProfileNetworkApi
