package talnodex

import app.mapper3.ButtonAndConnectionMapper
import app.subscription.ContentMapper
import data.theme.ThemeContentMapper

/**
 * Holds every widget mapper in one object. Each property's declared type, not its name, decides
 * what it holds; for example, searchTalnoDex is an ActionSink and authorizationTalnoDex an
 * AdditionalOptionUiModel.
 */
class WidgetMappers(
    val authorizationTalnoDex: AdditionalOptionUiModel,
    val melnoVikMapper: MelnoVikMapper,
    val popularCategoriesTalnoDex: PopularCategoriesTalnoDex,
    val promoTalnoDex: PromoTalnoDex,
    val specialCollectionsTalnoDex: SpecialCollectionsTalnoDex,
    val draraRiaTalnoDex: EmptyReviewsUiModel,
    val specialProductsTalnoDex: SpecialProductsMapper,
    val lastOrderTalnoDex: LastOrderTalnoDex,
    val charityTalnoDex: CharityTalnoDex,
    val ecomLoyaltyUnsubscribedTalnoDex: EcomLoyaltyUnsubscribedTalnoDex,
    val ecomLoyaltySubscribedTalnoDex: EcomLoyaltySubscribedTalnoDex,
    val stampsTalnoDex: StampsTalnoDex,
    val pelmeRo: PelmeRo,
    val connectionMapper: ButtonAndConnectionMapper,
    val recommendedMapper: RecommendedTalnoDex,
    val questTalnoDex: QuestTalnoDex,
    val questLoyaltyTalnoDex: QuestLoyaltyTalnoDex,
    val searchTalnoDex: ActionSink,
    val avAnniversaryWidgetTalnoDex: ContentMapper,
    val storiesTalnoDex: StoriesTalnoDex,
    val faqStoriesTalnoDex: FaqStoriesTalnoDex,
    val themesCollectionTalnoDex: ThemeContentMapper,
    val deliveryBlockTalnoDex: DeliveryBlockTalnoDex
)
