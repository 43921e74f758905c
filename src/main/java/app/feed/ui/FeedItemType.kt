package app.feed.ui

/** The rows of the bonus-spend widget's list (ObbeVoAdapter); the ordinal is the view type. */
enum class FeedItemType { HEADER, BANNER }
