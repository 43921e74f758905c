package pelrifen

/** The transaction list's holder types, by view type (the order the adapter's holder factory reads). */
enum class BonusTransactionItemType { BONUS_TYPE_TRANSACTION_ITEM, BONUS_TYPE_TRANSACTION_HEADER }

/** A row's view type, by its model (in the order of [BonusTransactionItemType]). */
enum class BonusTransactionViewType { VALUE, HEADER }
