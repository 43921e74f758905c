/*
 * Holds a splash config's url, filename and validFrom–validTo bounds as longs.
 */
package app.splash2

data class SplashConfigPreferenceModel(
    val url: String,
    val validFrom: Long,
    val validTo: Long,
    val filename: String
)
