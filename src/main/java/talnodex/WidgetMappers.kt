/*
 * Groups the widget mappers into one holder of public fields, so a single object can be passed
 * around and each mapper reached by name.
 */
package talnodex

import app.mapper3.ButtonAndConnectionMapper
import app.subscription.ContentMapper
import data.theme.ThemeContentMapper

/**
 * Fields are only stored. Their declared types, not their names, say what each one is. No field
 * has a default, so every one must be supplied.
 */
class WidgetMappers(
    val authorizationWidgetMapper: AdditionalOptionUiModel,
    val helpWidgetMapper: HelpWidgetMapper,
    val popularCategoriesWidgetMapper: PopularCategoriesWidgetMapper,
    val promoWidgetMapper: PromoWidgetMapper,
    val specialCollectionsWidgetMapper: SpecialCollectionsWidgetMapper,
    val familyInvitationWidgetMapper: EmptyReviewsUiModel,
    val specialProductsWidgetMapper: SpecialProductsMapper,
    val lastOrderWidgetMapper: LastOrderWidgetMapper,
    val charityWidgetMapper: CharityWidgetMapper,
    val ecomLoyaltyUnsubscribedWidgetMapper: EcomLoyaltyUnsubscribedWidgetMapper,
    val ecomLoyaltySubscribedWidgetMapper: EcomLoyaltySubscribedWidgetMapper,
    val stampsWidgetMapper: StampsWidgetMapper,
    val rouletteMapper: RouletteMapper,
    val connectionMapper: ButtonAndConnectionMapper,
    val recommendedMapper: RecommendedWidgetMapper,
    val questWidgetMapper: QuestWidgetMapper,
    val questLoyaltyWidgetMapper: QuestLoyaltyWidgetMapper,
    val searchWidgetMapper: ActionSink,
    val avAnniversaryWidgetMapper: ContentMapper,
    val storiesWidgetMapper: StoriesWidgetMapper,
    val faqStoriesWidgetMapper: FaqStoriesWidgetMapper,
    val themesCollectionWidgetMapper: ThemeContentMapper,
    val deliveryBlockWidgetMapper: DeliveryBlockWidgetMapper
)
