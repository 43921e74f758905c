package partnership.items

import android.os.Parcelable
import app.diff.DiffItem

/** A row of the card types list: the partnership alert ([PartnershipItem]) or a card type ([CardTypeItem]). */
sealed interface CardTypeListItem : DiffItem, Parcelable

/** A card type row of the card types list. */
interface CardTypeItem : CardTypeListItem
