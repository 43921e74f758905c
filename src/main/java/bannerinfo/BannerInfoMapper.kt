package bannerinfo

/** The banner at a carousel position as the impression event's widget info. */
fun interface BannerInfoMapper {
    operator fun invoke(position: Int): Any?
}
