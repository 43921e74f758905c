/*
 * Hosts the wishlist screen: a bar with back and clear actions, a sign-in button and a product
 * list that runs as a child fragment on its own router. onViewCreated takes the event handler,
 * effects publisher and state holder from a lazily built FavoritesComponentImpl. It then wires
 * view clicks to CloseEffect events on that handler, and observes state and effects with two
 * FavoritesStateObserver instances built with 0 and 1. Errors are shown through a delegate bound
 * to the child fragment manager. The product list is launched only when its container is empty, so
 * a recreated view reuses the existing child.
 */
package ru.av.feature.catalog.screens.favorites.view

import dagger.internal.Preconditions
import actions.MappingActionProcessor
import analytics.params2.ScreenName
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.error3.Logger2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.favorites.CloseEffect
import app.favorites.ThemedState
import app.favorites.di.FavoritesComponentImpl
import app.module.Registrar
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import app.events2.EventHandler
import app.navigation5.ActionDefault
import app.store3.LifecycleHolder
import errors.ErrorHandlerDelegate
import errors.ErrorHandlerDelegateImpl
import ru.av.core.viewbindingpropertydelegate.viewBinding
import favorites.screen.FavoritesStateObserver
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.FragmentFavoritesBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import app.catalog.navigation.ProductListScreen
import app.navigation2.AppRouter
import app.navigation2.ChainActionWithExit
import app.navigation2.LocalNavigation
import app.settings3.Marker
import app.ui.screen.ScreenComponent
import screencomponent.ScreenComponentHolder

class FavoritesFragment : BaseFragment(R.layout.fragment_favorites, R.id.imageAwareAppBar), SearchScreen,
    BottomSheetFragment, ScreenComponentHolder, ChainActionWithExit {

    private val analyticsTracker = ScreenNavigator(ScreenName.WISHLIST)

    /**
     * Set in onViewCreated; processSnackbarAction and every click listener send through it, so
     * none of them may run before the view is created.
     */
    override lateinit var actionProcessor: EventHandler
    private lateinit var effectsPublisher: Registrar<*>
    private lateinit var stateProvider: LifecycleHolder<ThemedState>
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    /**
     * Built on first access with this fragment; getComponent, component and getNextStep also read
     * it, so any of them may be the one that creates it.
     */
    private val screenComponent by lazy { FavoritesComponentImpl(this) }

    internal val binding: FragmentFavoritesBinding by viewBinding(FragmentFavoritesBinding::bind, ViewBindingDelegates.emptyCallback)

    /**
     * Triggers the WISHLIST tracker when the user returns to this screen; this fragment has no
     * onResume call to it.
     */
    override fun onNavigatedBack() {
        analyticsTracker.navigate()
    }

    /** The screen's graph (the product list's presenter will be read from it). */
    fun getComponent(): FavoritesComponentImpl = screenComponent

    /** The snackbar's action after a clear: the cleared favourites are put back. */
    fun processSnackbarAction() = actionProcessor.handle(CloseEffect.restore)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dependencies are taken from the screen component
        val favoritesComponent = screenComponent

        // Each of these three fields takes createFavoritesView()'s result as its own declared
        // type, so handler, effects and state are all set before anything below uses them.
        actionProcessor = favoritesComponent.createFavoritesView()
        effectsPublisher = favoritesComponent.createFavoritesView()
        stateProvider = favoritesComponent.createFavoritesView()

        val childFragmentManager = favoritesComponent.fragment.childFragmentManager
        // Throws at once if the component's fragment yields no child manager, since the error
        // delegate and the list launch below both need it.
        Preconditions.checkNotNull(childFragmentManager)

        val errorHandlerInstance = favoritesComponent.paymentProvider.get()

        errorHandlerDelegate = ErrorHandlerDelegateImpl(childFragmentManager, errorHandlerInstance)

        binding.apply {
            // The bar's start icon goes back, its other icon clears the favourites.
            contentFavorites.actionProcessor = MappingActionProcessor(actionProcessor) { if (it == ActionDefault) CloseEffect.back else CloseEffect.clear }
            // This is the button whose visibility follows signedIn below; a click sends
            // openProfile.
            buttonViewInCart.setOnClickListener { actionProcessor.handle(CloseEffect.openProfile) }
            // The sign-in button shows to a signed-out user only.
            val signIn = buttonViewInCart
            // Status is read on the io scheduler and applied on the main thread; an error goes
            // only to Logger2.e and leaves the button's visibility unchanged.
            favoritesComponent.signedIn.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ signedIn -> signIn.isVisible = !signedIn }, { Logger2.e(it) })
            // The bar's clear button (shown while there are favourites) clears them.
            textClear.setOnClickListener { actionProcessor.handle(CloseEffect.clear) }
        }
        // State goes to observer instance 0 and effects to instance 1's onChanged; both stop with
        // the view's lifecycle.
        stateProvider.lifecycle.observe(viewLifecycleOwner, FavoritesStateObserver(this, 0))
        effectsPublisher.component.observe(viewLifecycleOwner, FavoritesStateObserver(this, 1)::onChanged)
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
        // Launches ProductListScreen(false) on the list router only while the getOrder() container
        // holds no fragment, so a recreated view keeps the existing list instead of stacking a
        // second one.
        if (childFragmentManager.findFragmentById(getOrder()) == null) (screenComponent.listRouter as AppRouter).launch(ProductListScreen(false), LocalNavigation(), false)
    }

    /** The favourites' product list opens in the screen's own container, on its own router. */
    override val component: ScreenComponent get() = screenComponent.listComponent

    override fun getOrder(): Int = R.id.containerFragmentFavorites

    /**
     * The next step is the list router, the same one used above to launch the product list.
     */
    override fun getNextStep(): Marker = screenComponent.listRouter

    companion object
}
