package app.mapper3

import app.coupon.FullOfferMapper

/**
 * Wraps the quest mapper; HomeWidgetMappers takes it as questTalnoDex.
 */
class QuestTalnoDexHolder(val questLoyaltyObjectMapper: FullOfferMapper)
