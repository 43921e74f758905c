package talnodex

/**
 * Wraps one RecommendedMapper, exposed publicly under the name mapper.
 */
class RecommendedTalnoDex(
    val mapper: RecommendedMapper
)
