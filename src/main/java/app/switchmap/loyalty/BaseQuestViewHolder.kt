package app.switchmap.loyalty

/** The transfer exchange type mapper that TransferMapper holds; toTransfer maps the exchange type itself. */
class BaseQuestViewHolder
