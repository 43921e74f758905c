package common.mapping

/** The catalogue banners' mapper that the product list mappers hold; nothing of it is called yet. */
class BannerMapper
