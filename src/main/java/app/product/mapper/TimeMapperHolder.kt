/*
 * Wraps a single TimeMapper so it can be handed around as one holder.
 */
package app.product.mapper

internal class TimeMapperHolder(
    val timeMapper: TimeMapper
)
