package app.bonuses

import app.diff.DiffItem

/** A row of the bonus settings list (the merged adapter's BONUSES_MILES_EXCHANGE kind). */
sealed interface BonusListItem : DiffItem
