package app.mapping6

/** The profile repository's mapper of the subscription channels (held in [ItemMapperHolder]); no code calls a member of it yet. */
interface ItemMapper
