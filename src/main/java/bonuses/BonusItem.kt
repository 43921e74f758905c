package bonuses

/** The bonus settings rows under the name the merged adapter imports. */
typealias BonusItem = app.bonuses.BonusListItem
