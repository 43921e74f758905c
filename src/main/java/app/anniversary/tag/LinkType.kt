package app.anniversary.tag

/** How a button's or banner's link opens, as the services send it: a deep link in the app or a web link. */
enum class LinkType { DEEP_LINK, HYPER_LINK }
