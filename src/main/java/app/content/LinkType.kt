package app.content

/** Where a content link leads: a screen of the app (deep link) or a web page. */
enum class LinkType {
    DEEP_LINK,
    HYPER_LINK,
}
