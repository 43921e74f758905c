package placement

/** Where banners are shown, as the banners' request names it. */
enum class BannerPlace { ORDERS }

/** The banners of [place], for the object [id] (an order's number) shown there. */
data class BannerArgs(val place: BannerPlace, val id: String?)
