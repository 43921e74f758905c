package app.timeslots

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import api.PreorderApi
import api.RegionApi
import app.banner.preorder.PreorderBannerMappers
import app.mapper4.PairMapper
import app.media.DescriptionMapper
import images.OptimizedImageMapper
import app.address.geocode.RegionRepository
import app.address.geocode.RegionsMapper
import app.banner.action.SpecialOrderCalendar
import app.banner.action.TimeSlotsViewModel
import app.delivery.DeliveryTypeUseCase
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.product.mapper.ProductDetailsMapper
import app.screen.args.SpecialTimeslotsArguments
import app.settings3.Marker
import app.settings8.AppSettingsPreferences
import common.mapping.ImageNetworkDataToImageMapper
import featuretoggle.IsFeatureToggleEnabledUseCase
import productmapping.ProductImageHolder
import regions.RegionsApiHolder
import ru.av.feature.timeslots.screens.timeslots.view.SpecialTimeslotsFragment
import temporal.query.DateTimeQuery
import timeslotsdata.TimeSlotsRepositoryImpl

/**
 * The special order calendar's graph, one per screen (SpecialTimeslotsFragment): its view model over the screen's arguments, the
 * app's timeslot API, the delivery type choice (DeliveryTypeUseCase, made as the apply-store panel's graph makes it) and
 * the navigator that opened the screen, which the view model closes it with; [module] is the screens' calendar module
 * (DateTimeQuery kind 18), [mainComponent] the app's graph.
 */
class SpecialTimeslotsComponent(
    val module: DateTimeQuery,
    val mainComponent: MainComponentImpl,
    val fragment: SpecialTimeslotsFragment,
    val arguments: SpecialTimeslotsArguments,
    val navigator: Marker,
) {
    /** The screen's error handler, whose alerts the fragment shows. */
    val errorHandler = ErrorHandler()

    fun viewModel(): TimeSlotsViewModel = ViewModelProvider(fragment, viewModelFactory {
        initializer {
            val app = fragment.requireContext().applicationContext
            val regions = RegionRepository(
                RegionsApiHolder(mainComponent.retrofitProvider.get().create(RegionApi::class.java)),
                AppSettingsPreferences(app.getSharedPreferences("settings", Context.MODE_PRIVATE), mainComponent.gsonProvider.get()),
                RegionsMapper(),
            )
            val timeslotApi = mainComponent.retrofitProvider.get().create(api.TimeslotApi::class.java)
            val selectDeliveryType = DeliveryTypeUseCase(
                TimeSlotsRepositoryImpl(timeslotApi), mainComponent.cartRepositoryProvider.get(), mainComponent.deliveryTypeRepositoryProvider.get(),
                regions, mainComponent.categoryRepositoryProvider.get(), IsFeatureToggleEnabledUseCase(mainComponent.featureToggleRepositoryProvider.get()),
            )
            val dayMapper = ProductDetailsMapper(ProductImageHolder(ImageNetworkDataToImageMapper))
            TimeSlotsViewModel(arguments, timeslotApi, selectDeliveryType, dayMapper::mapProductDetails, SpecialOrderCalendar(app), errorHandler, navigator,
                mainComponent.retrofitProvider.get().create(PreorderApi::class.java), PreorderBannerMappers(OptimizedImageMapper(), DescriptionMapper(), PairMapper))
        }
    })[TimeSlotsViewModel::class.java]
}
