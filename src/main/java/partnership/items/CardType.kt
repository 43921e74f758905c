package partnership.items

/** A card type row of the card types list: its name and its logo's address. */
interface CardType : CardTypeItem {
    fun title(): String
    fun imageUrl(): String?
}
