package app.anniversary.tag

/** The kind of a content button's link as the server sends it. */
enum class LinkType {
    DEEP_LINK,
    HYPER_LINK,
}

typealias ButtonLinkType = LinkType
