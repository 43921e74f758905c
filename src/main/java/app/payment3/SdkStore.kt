/*
 * Holds the SDK reducer and a hint-collecting flag that starts true.
 */
package app.payment3

class SdkStore(
    val sPaySdkReducer: SPaySdkReducer,
) {
    var isCollectingHints: Boolean = true
}
