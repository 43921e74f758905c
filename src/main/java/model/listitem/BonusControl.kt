package model.listitem

/** How a family member's row sets a bonus: a switch of its own or one radio of a group. */
enum class BonusControl { SWITCH, RADIO }
