package productmapping

/**
 * Only holds cardMapper and declares no mapping function of its own.
 */
class MarkdownInfoMapper(
    val cardMapper: CardMapper
)
