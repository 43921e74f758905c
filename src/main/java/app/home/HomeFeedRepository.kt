/*
 * Groups the sources, mappers and repositories the home feed draws on, as supplied by
 * HomeFeatureFactory kind 0 in the same order as the parameters below. HomeWidgetLoader reads
 * feedSource from it.
 */
package app.home

import app.counter.HomeFeedSource
import app.delivery.DeliveryTypeRepository
import events.EventSubjectHolder
import app.product8.ProductsSource
import app.profile.ProfileRepository
import app.repository.HomeFeedRepositoryContract
import app.settings9.AdultSettingsRepository
import talnodex.WidgetMappers
import productmapping.HomeFeedWidgetNetworkMapper
import productmapping.ProductShortMapper
import productmapping.TagDeliveryTypeMapper

/**
 * deliveryDescriptionNetworkMapper has no val, so it is only a constructor parameter and, unlike
 * the other ten, cannot be read as a property.
 */
class HomeFeedRepository(
    val feedSource: HomeFeedSource,
    val productsSource: ProductsSource,
    val isUserAdultSource: AdultSettingsRepository,
    val productMapper: ProductShortMapper,
    val homeFeedWidgetMapper: WidgetMappers,
    val homeFeedWidgetNetworkMapper: HomeFeedWidgetNetworkMapper,
    deliveryDescriptionNetworkMapper: TagDeliveryTypeMapper,
    val homeWidgetToProductIdsMapper: LinkedProductsUiModel,
    val reloadMainFeedEventSource: EventSubjectHolder,
    val deliveryTypeRepository: DeliveryTypeRepository,
    val userProfileRepository: ProfileRepository
) : HomeFeedRepositoryContract
