/*
 * Wraps the offer mapper that maps each quest object in HomeWidgetMappers.
 */
package app.mapper3

import app.coupon.FullOfferMapper

class QuestWidgetMapperHolder(val questLoyaltyObjectMapper: FullOfferMapper)
