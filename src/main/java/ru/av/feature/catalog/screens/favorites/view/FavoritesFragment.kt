package ru.av.feature.catalog.screens.favorites.view

import dagger.internal.Preconditions
import analytics.params2.ScreenName
import android.os.Bundle
import android.view.View
import app.catalog.bindings.BindingFactory
import app.di.ParentComponentProvider
import app.favorites.di.FavoritesComponent
import app.favorites.di.FavoritesComponentImpl
import app.module.Registrar
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import app.events2.EventHandler
import app.settings3.MappedEventHandler
import app.store3.LifecycleHolder
import app.ui.screen.ProvidesScreenComponent
import app.ui.screen.ScreenComponent
import clicks.ClickListeners
import components.ComponentInitializer
import errorbinding.bindErrorHandler
import errors.ErrorHandlerDelegate
import ru.av.core.viewbindingpropertydelegate.viewBinding
import favoritesobservers.FavoritesObservers
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.feature.catalog.databinding.FragmentFavoritesBinding
import ru.av.vkusomania.R
import search.SearchScreen

class FavoritesFragment : BaseFragment(R.layout.fragment_favorites, R.id.imageAwareAppBar), SearchScreen,
    ProvidesScreenComponent, BottomSheetFragment {

    private val analyticsTracker = ScreenNavigator(ScreenName.WISHLIST)

    private lateinit var actionProcessor: EventHandler
    private lateinit var effectsPublisher: Registrar<*>
    private lateinit var stateProvider: LifecycleHolder
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    private val screenComponent by lazy(ComponentInitializer(this, 16))

    private val binding by viewBinding(FragmentFavoritesBinding::bind, ViewBindingDelegates.emptyCallback)

    /**
     * lateinit: calling this before onViewCreated throws UninitializedPropertyAccessException.
     */
    override fun getActionProcessor(): EventHandler = actionProcessor

    override fun onBackPressed() {
        analyticsTracker.navigate()
    }

    /**
     * Throws ClassCastException if the lazily built component is not a FavoritesComponent;
     * onViewCreated further requires FavoritesComponentImpl.
     */
    override fun getComponent(): ScreenComponent = screenComponent as FavoritesComponent

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dependencies are taken from the screen component
        val favoritesComponent = screenComponent as FavoritesComponentImpl
        (favoritesComponent.parentComponent as ParentComponentProvider).provideScreenContainer()

        // All three are assigned here, before the observers at the end of this method subscribe.
        actionProcessor = favoritesComponent.createFavoritesView()
        effectsPublisher = favoritesComponent.createFavoritesView()
        stateProvider = favoritesComponent.createFavoritesView()

        val childFragmentManager = favoritesComponent.fragment.childFragmentManager
        Preconditions.checkNotNull(childFragmentManager)

        val errorHandlerInstance = favoritesComponent.paymentProvider.get()

        // Errors are shown through the child fragment manager of the component's fragment.
        errorHandlerDelegate = bindErrorHandler(
            favoritesComponent.fragmentModule,
            childFragmentManager,
            errorHandlerInstance
        )

        binding.apply {
            contentFavorites.setActionProcessor(MappedEventHandler(getActionProcessor(), BindingFactory.cartMapper))
            buttonViewInCart.setOnClickListener(ClickListeners(this@FavoritesFragment, 28))
        }
        // Both streams follow the view lifecycle, so they stop when the view is destroyed and do
        // not stack when it is recreated.
        stateProvider.state.observe(viewLifecycleOwner, FavoritesObservers(this, 0))
        effectsPublisher.component.observe(viewLifecycleOwner, FavoritesObservers(this, 1))
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    companion object
}
