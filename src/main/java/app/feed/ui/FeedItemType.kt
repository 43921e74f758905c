package app.feed.ui

/** The rows of the bonus-spend widget's list (BonusSpendAdapter); the ordinal is the view type. */
enum class FeedItemType { HEADER, BANNER }
