package app.teltetia

import androidx.appcompat.app.e_2
import androidx.lifecycle.ViewModelStore
import authdi.AuthComponent
import authdi.AuthDependencies
import app.main.cards.TelteTiaArguments
import cardpickfactory.TelteTiaViewModelFactory
import coreapi.CoreDependencies
import app.contract.AppComponent
import errormodule.ErrorHandlerModule
import app.effects2.ErrorHandler
import eventbus.ArgumentsMapper
import app.dispatch4.MainCardViewModel
import app.settings3.Marker
import ru.av.feature.auth.screens.teltetia.view.TelteTiaFragment
import app.providers.CardHolder

class TelteTiaViewModelProvider(
    val coreDependencies: CoreDependencies,
    val authDependencies: AuthDependencies,
    val fragment: TelteTiaFragment,
    val arguments: TelteTiaArguments,
    val navController: Marker
) : TelteTiaComponent {

    /**
     * Created once per provider from coreDependencies. provideViewModel casts its result to
     * ErrorHandler.
     */
    var errorHandlerProvider = dagger.internal.DoubleCheck.provider(ErrorHandlerModule.errorHandlerFactory(coreDependencies))

    override fun provideViewModel(): MainCardViewModel {
        // Throws ClassCastException unless authDependencies is an AuthComponent.
        // component.coreComponent must likewise be an AppComponent, and it is cast again on each
        // read below.
        val component = authDependencies as AuthComponent
        val appConfigProvider = (component.coreComponent as AppComponent).appConfigProvider
        dagger.internal.Preconditions.checkNotNull(appConfigProvider)
        val argumentsMapper = ArgumentsMapper(6)
        val cardsRepository = (component.coreComponent as AppComponent).cardsRepository()
        dagger.internal.Preconditions.checkNotNull(cardsRepository)
        val selectMainCardUseCase = CardHolder(cardsRepository)
        val errorHandler = errorHandlerProvider.get() as ErrorHandler
        val screenProvider = component.screenProvider()
        // navController is passed straight from the constructor rather than through a provider.
        val factory = TelteTiaViewModelFactory(
            fragment,
            arguments,
            argumentsMapper,
            appConfigProvider,
            navController,
            screenProvider,
            selectMainCardUseCase,
            errorHandler,
        )
        val viewModelStore: ViewModelStore = fragment.viewModelStore
        val viewModel = e_2(viewModelStore, factory, 0).m(MainCardViewModel::class.java) as MainCardViewModel
        dagger.internal.Preconditions.checkNotNull(viewModel)
        return viewModel
    }
}
