/*
 * Holds one RetrofitProvider and exposes it as retrofitProvider.
 */
package network2

internal class RetrofitProviderHolder(val retrofitProvider: RetrofitProvider)
