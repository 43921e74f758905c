/*
 * Holds one PairMapper, passed in and exposed as validityMapper.
 */
package app.mapper

import app.mapper4.PairMapper

class ValidityMapperHolder(
    val validityMapper: PairMapper,
)
