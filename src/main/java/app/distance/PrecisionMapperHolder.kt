/*
 * Keeps a PrecisionMapper in one publicly readable property.
 */
package app.distance

class PrecisionMapperHolder(
    val precisionMapper: PrecisionMapper
)
