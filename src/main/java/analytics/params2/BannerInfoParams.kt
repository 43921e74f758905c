/*
 * Banner analytics data whose public constructor always fixes the type to BannerType.MAIN.
 */
package analytics.params2

data class BannerInfoParams private constructor(
    val id: String,
    val name: String,
    val type: BannerType,
    val order: Int
) {
    constructor(id: String, name: String, order: Int) : this(id, name, BannerType.MAIN, order)
}
