/*
 * Exposes a RecommendedMapper publicly as mapper, the class's only field.
 */
package talnodex

class RecommendedWidgetMapper(
    val mapper: RecommendedMapper
)
