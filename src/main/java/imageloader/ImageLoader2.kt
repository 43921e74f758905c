package imageloader

/** The default request headers of the services' API (ApiConfig.defaultHeaders); the parser's states share it as their base. */
open class ImageLoader2
