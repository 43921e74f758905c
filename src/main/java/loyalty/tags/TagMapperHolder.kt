package loyalty.tags

import mapper.style.StyledTextMapper

/**
 * Wraps one StyledTextMapper and adds no behaviour of its own.
 */
public class TagMapperHolder(
    public val tagMapper: StyledTextMapper,
)
