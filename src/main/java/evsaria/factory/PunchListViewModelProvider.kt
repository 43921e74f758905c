/*
 * Builds the PunchCardViewModel for a PunchListFragment. createViewModel takes the context, screen
 * provider and loyalty-level mapper from the component, wires them with new mappers into a
 * ScreenViewModelFactory, and asks a ViewModelProvider bound to the fragment's ViewModelStore for
 * the view model. The error handler comes from the provider field, which is built from
 * componentOwner when this object is constructed.
 */
package evsaria.factory

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.component.Component
import app.component.ComponentImpl
import app.constants.ScreenViewModelFactory
import app.db.DefaultValues
import app.effects2.ErrorHandler
import app.errors.ErrorHandlerFactory
import app.inject.DoubleCheck
import app.inject.Provider
import app.links.JsonParserBuilder
import app.links.LinkMapper
import app.mapping.ResultMapper
import app.options.AdditionalOptionsListUiModel
import app.settings3.Marker
import app.screen.provider.ScreenProvider
import app.tracking.ViewModelTracker
import mapping.CardItemMapper
import mapping.ComponentMapper
import mapping.PunchCostTagMapper
import mapper.style.StyledTextMapper
import punch.arguments.PunchListArguments
import zallavex.PunchCardViewModel
import temporal.query.DateTimeQuery
import ui.connections.ConnectionItemMapper
import ru.av.feature.loyalty.screens.zallavex.screens.evsaria.view.PunchListFragment

class PunchListViewModelProvider(
    val componentOwner: DateTimeQuery,
    val dependencies: Component,
    val fragment: PunchListFragment,
    val punchListArguments: PunchListArguments,
    val navController: Marker,
) : PunchListViewModelSource {

    /**
     * The handler given to the factory is read from this provider each time createViewModel runs.
     */
    var errorHandlerProvider: Provider<ErrorHandler> =
        DoubleCheck.provider(ErrorHandlerFactory.create(componentOwner))

    override fun createViewModel(): PunchCardViewModel {
        // dependencies must be a ComponentImpl; any other Component implementation fails here with
        // ClassCastException.
        val component = dependencies as ComponentImpl
        val context: Context = component.context()
        val screenProvider: ScreenProvider = component.screenProvider()
        val defaultValues = DefaultValues()
        // Separate JsonParserBuilder and LinkMapper instances are made for the card mapper and the
        // connection mapper, so the two share no parser.
        val cardItemMapper = CardItemMapper(
            defaultValues,
            jsonParserBuilder = JsonParserBuilder(LinkMapper()),
            connectionMapper = ConnectionItemMapper(
                jsonParserBuilder = JsonParserBuilder(LinkMapper()),
                1
            ),
            styledTextMapper = StyledTextMapper()
        )
        val factory = ScreenViewModelFactory(
            fragment,
            context,
            navController,
            screenProvider,
            cardItemMapper,
            ResultMapper(
                punchCostTagMapper = PunchCostTagMapper(0),
                AdditionalOptionsListUiModel(),
                componentsMapper = ComponentMapper(
                    componentItemMapper = AdditionalOptionsListUiModel()
                ),
            ),
            punchListArguments = punchListArguments,
            errorHandler = errorHandlerProvider.get(),
            getUserThemeUseCase = component.loyaltyLevelMapper(),
        )
        val viewModelStore: ViewModelStore = fragment.viewModelStore
        // ViewModelProvider returns the instance already in the fragment's store for this class if
        // there is one. The factory, and every mapper built above, is used only when no instance
        // exists yet.
        val viewModel = ViewModelProvider(viewModelStore, factory).get(PunchCardViewModel::class.java)
        // Tracking runs on every call, including calls that get back an already stored view model.
        ViewModelTracker.track(viewModel)
        return viewModel
    }
}
