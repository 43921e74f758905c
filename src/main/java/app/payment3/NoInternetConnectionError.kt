/*
 * BNPL parameter that holds an optional callback mapping any value to a HandlePayResult.
 */
package app.payment3

data class NoInternetConnectionError(val caller: Function1<Any, HandlePayResult>?) :
    BnplParameter()
