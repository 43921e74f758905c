package widget

/** A block of the loyalty feed (stamps, coupons, quests, ...): each kind is its own data class. */
abstract class Widget
