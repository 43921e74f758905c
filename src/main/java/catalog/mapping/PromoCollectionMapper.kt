/*
 * Wraps one Mapper, which is held in CategoryBlocksMapper.
 */
package catalog.mapping

class PromoCollectionMapper(
    val mapper: Mapper
)
