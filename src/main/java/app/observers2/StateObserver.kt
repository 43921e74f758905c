/*
 * Renders many fragments' screen states through one observer class, which picks a branch from an
 * integer `kind` fixed at construction. Each branch casts the incoming `state` and the held
 * `target` to that branch's types, then updates view bindings, adapters and helper views. Kinds 16
 * and 24 carry one-shot effects rather than screen state, and are passed on to `handleEffect`. Any
 * kind that no numbered branch of `onChanged` matches falls through to the sorting screen. The
 * cast types depend only on `kind`, so creating an instance with a mismatched `target` or a
 * mismatched observed value fails with a cast exception on the first delivery.
 */
package app.observers2

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.transition.TransitionManager
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.aboutapp.AboutLoaded
import app.aboutapp.AboutState
import address.edit.AddressEditState
import app.address.edit.AddressEditStateData
import anniversary.details.DetailsContent
import anniversary.details.DetailsFragmentState
import anniversary.details.StateDefaults
import app.cardtype.CardData
import app.cardtype.CardThemeState
import cart.ui.state.CartContent
import cart.ui.state.LoadingState
import cart.ui.state.UiEffect
import app.catalog.collection.ProductCollectionLoaded
import app.catalog.collection.ProductCollectionLoading
import app.catalog.collection.ProductCollectionState
import app.checkout.valvato.BonusOfferData
import app.checkout.valvato.BonusOfferState
import app.delivery.state.AddressRequiredState
import app.delivery.state.FullDataState
import app.delivery.state.TimeSlotRequiredState
import app.deliverytypes.host.DeliveryTypesState
import app.deliverytypes.tabs.DeliveryIconState
import app.deliverytypes.tabs.DeliveryTypesTabsLoaded
import app.events2.CarouselActionHandler
import app.family.member.FamilyMemberInfoState
import app.mainscreen.MainFragmentState
import app.mainscreen.MainTab
import app.notification.state.NotificationDefault
import app.notification.state.NotificationError
import app.notification.state.NotificationNone
import app.notification.state.NotificationState
import app.notification.state.NotificationSuccess
import app.notification.state.NotificationWaiting
import app.order.model.OrderEmptyState
import app.order.model.OrderEmptyStateAlt
import app.order.model.OrderErrorState
import app.order.model.OrderListLoaded
import app.order.model.OrderListStubActionMapper
import app.productlist.ProductsDataState
import app.productlist.ProductsEmpty
import app.productlist.ProductsEmptyItem
import app.productlist.ProductsError
import app.productlist.ProductsItem
import app.productlist.ProductsLoaded
import app.search.presentation.SearchDataState
import app.search.presentation.SearchEmptyState
import app.search.presentation.SearchLoadingState
import app.search.presentation.SearchState
import app.search3.SearchContentState
import app.search3.SearchEmptyState as SearchAssistantEmptyState
import app.search.presentation.SearchLoadingState as SearchAssistantLoadingState
import app.search3.SearchViewState
import app.theme.state.ThemeColorState
import app.dispatch3.AdditionalOptionsFragmentState
import app.ui.action.AdditionalOptionsItemState
import app.anniversary4.BackgroundMissions
import app.anniversary4.BaseMissions
import app.benefits.settings.BenefitsCategoryState
import app.base2.BonusConditions
import app.ui.action.BonusConditionsData
import app.cart6.CartFragmentState
import app.cart6.CartItemsData
import app.cart6.CartItemsEmpty
import app.cart6.CartItemsError
import app.ui.action.CartItemsLoading
import dratavia.DebugAnalyticsData
import app.ui.action.DebugAnalyticsEmpty
import app.ui.action.DebugAnalyticsLoaded
import app.ui.action.DeliveryMethod
import app.ui.action.DeliveryScreenState
import app.module.Effect
import family4.FamilyState
import app.ui.action.FamilyTab
import togglebutton.ui.FirstTextItem
import app.ui.action.LevelProgressBarState
import app.loyalty9.LevelsData
import app.ui.action.LocationAction
import app.ui.action.LocationEffect
import app.loyalty9.LoyaltyErrorState
import app.loyalty9.LoyaltyFeedFragmentState
import app.loyalty9.LoyaltyFeedState
import app.ui.action.NotificationEffect
import app.ui.action.PermissionReceiver
import product.reviews.ReviewsFragmentState
import togglebutton.ui.SecondTextItem
import togglebutton.ui.SimpleToggleItemUiModel
import app.ui.action.SortsEmpty
import app.ui.action.SortsLoaded
import sorting.presentation.SortsState
import app.ui.badge.UpdateAnimatedTabBadgeArgs
import app.loyalty9.WidgetList
import app.ui.image.load
import app.ui.skeleton.startShimmer
import app.ui.skeleton.stopShimmer
import app.ui.tag.RecommendationLabel
import app.ui.text.toDrawable
import app.ui.text.toSpannedInfo
import app.ui.text.toSpannedText
import app.ui.view.setHeight
import app.ui.view.setMargins
import ru.av.avanniversary.screens.details.view.AvAnniversaryDetailsFragment
import ru.av.avanniversary.screens.missions.view.MissionsGridFragment
import ru.av.feature.aboutapp.screens.aboutapp.view.AboutAppFragment
import ru.av.feature.additionaloptions.screens.view.AdditionalOptionsFragment
import ru.av.feature.address.screens.edit.view.AddressEditFragment
import ru.av.feature.analyticsdebug.screens.view.DebugAnalyticsFragment
import ru.av.feature.cart.screens.cartproductlist.view.CartProductListFragment
import ru.av.feature.cart.screens.outofstock.view.OutOfStockFragment
import ru.av.feature.catalog.screens.productcollection.view.ProductCollectionFragment
import ru.av.feature.catalog.screens.search.screens.searchassistant.view.SearchAssistantFragment
import ru.av.feature.catalog.screens.search.screens.searchresult.view.SearchResultFragment
import ru.av.feature.checkout.screens.valvato.view.BonusOfferFragment
import ru.av.feature.selvodor.screens.splash.view.CustomerInStoreFragment
import ru.av.feature.deliverytypes.screens.delivery.view.DeliveryFragment
import ru.av.feature.deliverytypes.screens.deliverytypeshost.view.DeliveryTypesHostFragment
import ru.av.feature.deliverytypes.screens.deliverytypestabs.view.DeliveryTypesTabsFragment
import ru.av.feature.seltafen.view.LocationUiDelegateImpl
import ru.av.feature.loyalty.screens.additiontype.view.CardTypesFragment
import ru.av.feature.loyalty.screens.exchangeconditions.view.ExchangeConditionsFragment
import ru.av.feature.loyalty.screens.family.benefits.category.view.BenefitsCategoryFragment
import ru.av.feature.loyalty.screens.family.main.view.FamilyFragment
import ru.av.feature.loyalty.screens.family.member.view.FamilyMemberInfoFragment
import ru.av.feature.bravovan.screens.feed.view.LoyaltyFeedFragment
import ru.av.feature.main.screens.main.view.MainFragment
import ru.av.feature.orderhistory.screens.list.host.view.OrderListHostFragment
import ru.av.feature.orderhistory.screens.list.tab.view.OrderListTabFragment
import ru.av.feature.productdetails.screens.reviews.ReviewsFragment
import ru.av.feature.productlist.screens.productlist.view.ProductListFragment
import ru.av.feature.sorting.screens.sorting.view.SortingFragment
import ru.av.vkusomania.R

/**
 * A single `Observer` for many screens, keyed by `kind`. `target` is held as `Any` and cast with a
 * hard `as` in every branch. The pairing of `kind`, `target` and the observed value's type is
 * therefore a precondition that only fails at runtime. For example, `kind` 6 expects a
 * `CartProductListFragment` and `CartFragmentState` values. No state is kept between calls apart
 * from these two constructor values. Any memory between emissions lives in the target's own views
 * and fields.
 */
class StateObserver(private val target: Any, private val kind: Int) : Observer<Any?> {

    /**
     * Handles one-shot effects and is reached from `onChanged` for kinds 16 and 24. Kind 16 turns
     * location effects into `LocationAction`s, some of which first start a system request. Every
     * other kind lands in the notification-permission branch.
     */
    fun handleEffect(effect: Effect) {
        when (kind) {
            16 -> run {
                // Both casts fail with an exception if kind 16 is paired with a non-location
                // effect or a target other than `LocationUiDelegateImpl`.
                val locationEffect = effect as LocationEffect
                val delegate = target as LocationUiDelegateImpl
                // The `when` is used as an expression, so it must cover every `LocationEffect`
                // variant. Adding a variant will not compile until it is mapped here. Each variant
                // yields exactly one action.
                val action = when (locationEffect) {
                    is LocationEffect.RequestPermission -> {
                        // The fine-location permission request is started before the action is
                        // built. The processor still receives `Requested` with the same data,
                        // whatever the user later answers.
                        delegate.requestLocationPermission.launch("android.permission.ACCESS_FINE_LOCATION")
                        LocationAction.Requested(locationEffect.data)
                    }
                    is LocationEffect.RequestProvider -> {
                        // The provider dialog is shown as a side effect, and the reported action
                        // is again `Requested`. The processor therefore sees the same action
                        // whether a permission or a provider was needed.
                        delegate.requestLocationProviderDialog.show()
                        LocationAction.Requested(locationEffect.data)
                    }
                    is LocationEffect.LocationReceived -> LocationAction.Received(locationEffect.data)
                    LocationEffect.PermissionDenied -> LocationAction.PermissionDenied
                    is LocationEffect.RequestLocation -> LocationAction.Requested(locationEffect.data)
                    LocationEffect.ProviderDisabled -> LocationAction.ProviderDisabled
                }
                // `actionProcessor` is nullable. While it is null, the mapped action is dropped,
                // but any permission request or dialog above has already been started.
                delegate.actionProcessor?.process(action)
            }
            else -> run {
                // Reached for kind 24 and for any other kind routed here. The casts require a
                // `NotificationEffect` and a `PermissionReceiver` target.
                val notificationEffect = effect as NotificationEffect
                val frg = target as PermissionReceiver
                // Only `NotificationEffect.Request` does anything. Other notification effects pass
                // through this branch with no effect.
                if (notificationEffect == NotificationEffect.Request) {
                    // The context is read through a weak reference. If it has already been
                    // cleared, `get()` returns null and no request is made.
                    val context = frg.contextWeakReference.get()
                    // `POST_NOTIFICATIONS` is a runtime permission only from API 33 (TIRAMISU), so
                    // older devices skip the request. Checking for `PERMISSION_DENIED` first means
                    // a repeated `Request` after the user has granted it launches nothing.
                    if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") ==
                        PackageManager.PERMISSION_DENIED
                    ) {
                        frg.requestNotificationPermission.launch("android.permission.POST_NOTIFICATIONS")
                    }
                }
            }
        }
    }

    /**
     * Receives every emission of the observed value. `state` is typed `Any?`, but each branch
     * casts it to a non-null type, so a null emission throws. Within a branch, the order of view
     * updates matters where noted. Hiding everything first and then showing one view keeps only
     * that view visible.
     */
    override fun onChanged(state: Any?) {
        when (kind) {
            0 -> run {
                // Kind 0 expects `DetailsFragmentState` together with
                // `AvAnniversaryDetailsFragment`.
                val fragmentState = state as DetailsFragmentState
                val frg = target as AvAnniversaryDetailsFragment
                with(frg.binding) {
                    // The data state and the app bar colour are applied on every emission, before
                    // the content variant below is examined.
                    stateLayout.setUiModel(fragmentState.dataState)
                    detailsAppBarLayout.setBackgroundColor(fragmentState.toolbarColor)
                }
                // The value is matched against the content variant and the two `StateDefaults`
                // objects. Each of these three makes exactly one of the progress bar, the empty
                // view and the recycler visible.
                when (val toolbarTitle = fragmentState.toolbarTitle) {
                    is DetailsContent -> with(frg.binding) {
                        progressBarAnniversaryDetails.isVisible = false
                        braveLinViewAnniversaryDetails.isVisible = false
                        avRecyclerViewAnniversaryDetailsContent.isVisible = true
                        detailsRootLayout.setBackgroundColor(toolbarTitle.backgroundColor)
                        // The scroll listener is installed only when none is present. Repeated
                        // content emissions therefore neither replace it nor call
                        // `updateHeaderVisibility` again. The Empty and Loading branches clear it,
                        // so the next content emission installs it afresh.
                        if (avRecyclerViewAnniversaryDetailsContent.onScrolledListener == null) {
                            // Only a downward scroll of more than 1 pixel shows the header. With
                            // `dy` = 1, or any upward scroll (negative `dy`), nothing happens.
                            // This listener only ever shows the header and never hides it.
                            avRecyclerViewAnniversaryDetailsContent.onScrolledListener = { dy -> if (dy > 1) frg.setHeaderVisible(true) }
                            frg.updateHeaderVisibility()
                        }
                        frg.adapter.submitList(toolbarTitle.detailsItems)
                    }
                    // Empty and Loading differ only in whether the empty view or the progress bar
                    // is shown. Both restore the default background, hide the header and drop the
                    // scroll listener.
                    StateDefaults.Empty -> with(frg.binding) {
                        progressBarAnniversaryDetails.isVisible = false
                        braveLinViewAnniversaryDetails.isVisible = true
                        avRecyclerViewAnniversaryDetailsContent.isVisible = false
                        detailsRootLayout.setBackgroundColor(frg.defaultBackgroundColor)
                        frg.setHeaderVisible(false)
                        avRecyclerViewAnniversaryDetailsContent.onScrolledListener = null
                    }
                    StateDefaults.Loading -> with(frg.binding) {
                        progressBarAnniversaryDetails.isVisible = true
                        braveLinViewAnniversaryDetails.isVisible = false
                        avRecyclerViewAnniversaryDetailsContent.isVisible = false
                        detailsRootLayout.setBackgroundColor(frg.defaultBackgroundColor)
                        frg.setHeaderVisible(false)
                        avRecyclerViewAnniversaryDetailsContent.onScrolledListener = null
                    }
                    else -> Unit
                }
            }
            1 -> run {
                // Kind 1 expects `BaseMissions` together with `MissionsGridFragment`.
                val missionsState = state as BaseMissions
                val frg = target as MissionsGridFragment
                when (missionsState) {
                    is BackgroundMissions -> {
                        with(frg.binding) {
                            // The root and the grid get the same colour, so the grid's own
                            // background cannot show a different shade behind the missions.
                            rootLayout.setBackgroundColor(missionsState.backgroundColor)
                            gridRecyclerView.setBackgroundColor(missionsState.backgroundColor)
                        }
                        frg.adapter.submitList(missionsState.missions)
                    }
                    // Empty changes nothing, so the last colours and list stay on screen.
                    BaseMissions.Empty -> Unit
                }
            }
            2 -> run {
                // Kind 2 acts only when the state is `AboutLoaded` with non-null `data`. Any other
                // state leaves the screen unchanged.
                val aboutState = state as AboutState
                val frg = target as AboutAppFragment
                (aboutState as? AboutLoaded)?.data?.let { uiModel ->
                    TransitionManager.beginDelayedTransition(frg.binding.constraintLayoutContentAboutApp)
                    frg.binding.toolbarTitleTextView.text = uiModel.toolbarTitle
                    // The colour is animated only when `toolbarColor` differs from the fragment's
                    // `backgroundColor`. The start colour is the layout's current `ColorDrawable`
                    // colour, or `backgroundColor` if the background is not a `ColorDrawable`. For
                    // example, a current red `ColorDrawable` and a new blue value give a 300 ms
                    // ARGB fade from red to blue.
                    if (uiModel.toolbarColor != frg.backgroundColor) {
                        ObjectAnimator.ofObject(
                            frg.binding.constraintLayoutContentAboutApp,
                            "backgroundColor",
                            ArgbEvaluator(),
                            (frg.binding.constraintLayoutContentAboutApp.background as? ColorDrawable)?.color
                                ?: frg.backgroundColor,
                            uiModel.toolbarColor,
                        ).setDuration(300).start()
                    }
                }
            }
            3 -> run {
                // Kind 3 switches the save button between progress (Idle) and ready (Ready). The
                // theme colour is applied after the switch in both cases.
                val uiState = state as AdditionalOptionsFragmentState
                val frg = target as AdditionalOptionsFragment
                with(frg.binding) {
                    when (val itemState = uiState.itemState) {
                        AdditionalOptionsItemState.Idle -> buttonSaveAdditionOptions.showProgress()
                        is AdditionalOptionsItemState.Ready -> {
                            buttonSaveAdditionOptions.hideProgress()
                            // The enabled flag and the item list come only from a Ready state.
                            // During Idle, the button keeps whatever enabled value it last had.
                            buttonSaveAdditionOptions.isEnabled = itemState.isConfirmButtonEnabled
                            frg.adapter.submitList(itemState.items)
                        }
                    }
                    containerAdditionalOptions.setBackgroundColor(uiState.themeColor)
                }
            }
            4 -> run {
                // Kind 4 shows a skeleton for Empty and fills the form for a data state. Any other
                // state is ignored.
                val editState = state as AddressEditState
                val frg = target as AddressEditFragment
                when (editState) {
                    AddressEditState.Empty -> frg.binding.loadingIndicator.showSkeleton()
                    is AddressEditStateData -> with(frg.binding) {
                        title.text = editState.title
                        // Each input receives its text first and then its validation or view
                        // state, so the state is applied to the new text.
                        inputViewAppartment.setText(editState.apartment)
                        inputViewAppartment.setInputViewState(editState.apartmentInputViewState)
                        inputViewFloor.setText(editState.floor)
                        inputViewFloor.setInputViewState(editState.floorInputViewState)
                        inputViewPorch.setText(editState.porch)
                        inputViewPorch.setInputViewState(editState.porchInputViewState)
                        inputViewIntercom.setText(editState.intercom)
                        inputViewIntercom.setInputViewState(editState.intercomInputViewState)
                        privateHouseSwitch.isChecked = editState.isPrivateHouse
                        // The skeleton is swapped back to the real content on every data emission,
                        // even if it was already showing.
                        loadingIndicator.showOriginal()
                        // Loading takes precedence. The enabled flag is applied only through
                        // `hideProgress`, so while loading it is not applied.
                        if (editState.isActionButtonLoading) {
                            progressButton.showProgress()
                        } else {
                            progressButton.hideProgress(isEnabled = editState.isActionButtonEnabled)
                        }
                        // All four inputs share one visibility flag and are shown or hidden
                        // together.
                        inputViewAppartment.isVisible = editState.isInputFieldsVisible
                        inputViewFloor.isVisible = editState.isInputFieldsVisible
                        inputViewPorch.isVisible = editState.isInputFieldsVisible
                        inputViewIntercom.isVisible = editState.isInputFieldsVisible
                    }
                    else -> Unit
                }
            }
            5 -> run {
                // Kind 5 shows the event list and hides the progress bar once loaded, and does the
                // reverse when empty. Other states are ignored.
                val debugAnalyticsData = state as DebugAnalyticsData
                val frg = target as DebugAnalyticsFragment
                when (debugAnalyticsData) {
                    is DebugAnalyticsLoaded -> {
                        with(frg.binding) {
                            // The current time is inserted into a format string resource. The
                            // identifier text beside it is set as given.
                            timeTextView.text = frg.getString(
                                R.string.debug_analytics_current_time_format,
                                debugAnalyticsData.time,
                            )
                            varioqubIdTextView.text = debugAnalyticsData.varioqubId
                            recyclerAnalyticsEvents.isVisible = true
                            progressBarDrataVia.isVisible = false
                        }
                        frg.adapter.submitList(debugAnalyticsData.events)
                    }
                    DebugAnalyticsEmpty -> with(frg.binding) {
                        recyclerAnalyticsEvents.isVisible = false
                        progressBarDrataVia.isVisible = true
                    }
                    else -> Unit
                }
            }
            6 -> run {
                // Kind 6 switches on the cart's items sub-state. The four branches cover loading,
                // empty, data and error.
                val uiState = state as CartFragmentState
                val frg = target as CartProductListFragment
                when (val cartItemsState = uiState.cartItemsState) {
                    is CartItemsLoading -> with(frg.binding) {
                        // Loading starts the shimmer on all four skeleton parts. It keeps the
                        // product list visible and hides both the empty view and the unpaid-order
                        // view.
                        skeletonHeader.startShimmer()
                        skeletonProducts.startShimmer()
                        skeletonSummary.startShimmer()
                        skeletonFooter.startShimmer()
                        recyclerViewProducts.isVisible = true
                        braveLinView.isVisible = false
                        unpaidOrderView.isVisible = false
                    }
                    is CartItemsEmpty -> with(frg.binding) {
                        // All three content views are hidden first. The checks below then re-show
                        // exactly one of the unpaid-order view and the empty view.
                        recyclerViewProducts.isVisible = false
                        unpaidOrderView.isVisible = false
                        braveLinView.isVisible = false
                        val unpaidOrder = cartItemsState.unpaidOrderUiModel
                        // `== true` maps a null order to "not cancelled". The null check below
                        // still stops a null order from being shown.
                        val isUnpaidOrderCancelled = unpaidOrder?.isCancelled == true
                        // An unpaid order that isn't cancelled is shown instead of the empty cart
                        if (!isUnpaidOrderCancelled && unpaidOrder != null) {
                            unpaidOrderView.isVisible = true
                            unpaidOrderView.setUiModel(unpaidOrder)
                        } else {
                            // The empty-cart stub is rebuilt from string resources on every
                            // emission. Only the favourites button visibility comes from the
                            // state.
                            with(braveLinView) {
                                setTitle(context.getString(R.string.cart_empty_title))
                                setButton(context.getString(R.string.cart_go_to_catalog_button_text))
                                setButtonToFavorites(context.getString(R.string.cart_go_to_favorites_button_text))
                                setDescription(context.getString(R.string.cart_empty_description))
                                setIcon(R.drawable.ic_cart_empty.toDrawable(context))
                                isVisible = true
                                setFavoritesButtonVisible(cartItemsState.isFavoritesButtonVisible)
                            }
                            recyclerViewProducts.isVisible = false
                            // The empty, data and error paths call `setCurrentStateCart`. The
                            // loading path and the unpaid-order path do not.
                            frg.setCurrentStateCart()
                        }
                    }
                    is CartItemsData -> with(frg.binding) {
                        braveLinView.isVisible = false
                        frg.setCurrentStateCart()
                        unpaidOrderView.isVisible = false
                        recyclerViewProducts.isVisible = true
                        // The completion callback runs once the new list is committed to the
                        // adapter. The postponed enter transition therefore starts only when the
                        // list content is in place.
                        frg.contentAdapter.submitList(cartItemsState.cartEntries) { frg.startPostponedEnterTransition() }
                    }
                    is CartItemsError -> with(frg.binding) {
                        // The error's title, message, icon and button text are resource ids
                        // carried by the state. They are resolved here against the fragment's
                        // context.
                        braveLinView.setTitle(frg.getString(cartItemsState.titleRes))
                        val message = frg.getString(cartItemsState.messageRes)
                        braveLinView.setDescription(message)
                        braveLinView.setIcon(ContextCompat.getDrawable(frg.requireContext(), cartItemsState.iconRes))
                        braveLinView.setButton(frg.getString(cartItemsState.actionTextRes))
                        braveLinView.isVisible = true
                        recyclerViewProducts.isVisible = false
                        frg.setCurrentStateCart()
                    }
                }
            }
            7 -> run {
                // Kind 7 expects a `UiEffect` together with `OutOfStockFragment`. `loader` is
                // nullable, so showing or hiding it is skipped when it is null.
                val uiState = state as UiEffect
                val frg = target as OutOfStockFragment
                when (uiState) {
                    is LoadingState -> {
                        frg.loader?.show()
                        frg.binding.buttonBack.isVisible = uiState.isBackButtonVisible
                    }
                    is CartContent -> {
                        // `startPostponedEnterTransition` runs both in the commit callback and
                        // directly after `submitList`. The transition therefore starts without
                        // waiting for the list to be committed.
                        frg.contentAdapter.submitList(uiState.cartEntries) { frg.startPostponedEnterTransition() }
                        frg.binding.buttonBack.isVisible = uiState.isBackButtonVisible
                        frg.loader?.hide()
                        frg.startPostponedEnterTransition()
                    }
                }
            }
            8 -> run {
                // Kind 8 styles the collection screen. Loading sets colours and a placeholder
                // title. Loaded fills the header, description, image and label.
                val collectionState = state as ProductCollectionState
                val frg = target as ProductCollectionFragment
                when (collectionState) {
                    is ProductCollectionLoading -> {
                        frg.binding.root.setBackgroundColor(collectionState.toolbarColor)
                        frg.binding.toolbarLayout.setBackgroundColor(collectionState.toolbarColor)
                        frg.binding.toolbarLayout.setTitle(frg.getString(R.string.loading))
                    }
                    is ProductCollectionLoaded -> {
                        with(frg.binding) {
                            toolbarLayout.setTitle(collectionState.toolbarTitle)
                            root.setBackgroundColor(collectionState.toolbarColor)
                            toolbarLayout.setBackgroundColor(collectionState.toolbarColor)

                            // The configuration card's visibility follows the `showStatusBarIcon`
                            // flag.
                            configurationListCardView.isVisible = collectionState.showStatusBarIcon

                            val description = collectionState.description
                            // `orEmpty` turns a null description into "". A null or blank
                            // description therefore hides both the label and the text view, while
                            // `toSpannedText` still receives a non-null string.
                            expandableLabel.isVisible = description.orEmpty().isNotBlank()
                            expandableTextViewDescription.isVisible = description.orEmpty().isNotBlank()
                            expandableTextViewDescription.setText(description.orEmpty().toSpannedText())

                            val title = collectionState.title.orEmpty().toSpannedText()
                            textViewTitle.text = title

                            // `load` receives the image URL as is, which may be null. The
                            // description container below shows only when that URL is non-blank.
                            imageView.load(src = collectionState.imageUrl)

                            constraintLayoutDescriptionContent.isVisible =
                                !collectionState.imageUrl.isNullOrBlank()

                            // `== true` treats a null gradient flag as false. The gradient, the
                            // image height and the title's top margin all switch on this flag
                            // together.
                            viewGradient.isVisible = collectionState.isNeedToRenderGradient == true

                            // Two dimension resources choose between the taller gradient layout
                            // and the plain one, and this is applied directly to the image's
                            // layout params.
                            imageView.layoutParams.height =
                                if (collectionState.isNeedToRenderGradient == true) {
                                    frg.resources.getDimensionPixelSize(R.dimen.product_collection_image_height_with_gradinet)
                                } else {
                                    frg.resources.getDimensionPixelSize(R.dimen.product_collection_image_height)
                                }

                            textViewTitle.setMargins(
                                top = if (collectionState.isNeedToRenderGradient == true) {
                                    frg.resources.getDimensionPixelSize(R.dimen.product_collection_image_top_margin_with_gradinet)
                                } else {
                                    frg.resources.getDimensionPixelSize(R.dimen.product_collection_image_top_margin)
                                },
                            )
                        }
                        with(frg.binding) {
                            // The priority number becomes the label text, and the label is shown
                            // only when it is positive. For example, 3 shows a "3" tag, while 0 or
                            // a negative value passes null and clears the tag. The label object is
                            // built in both cases.
                            val labelPriority = collectionState.labelPriority
                            val label = RecommendationLabel(
                                labelPriority.toString(),
                                frg.requireContext().getColor(R.color.white_100),
                                frg.requireContext().getColor(R.color.accent_primary),
                                true,
                            )
                            lpTagViewContainerLayout.setUiModel(if (labelPriority > 0) label else null)
                            productCollectionGtin.text = collectionState.gtin
                        }
                    }
                }
            }
            9 -> run {
                // Kind 9 has three assistant states. Content shows history, chips and the product
                // container. Loading shows the skeleton. Empty hides both.
                val uiState = state as SearchViewState
                val frg = target as SearchAssistantFragment
                when (uiState) {
                    is SearchContentState -> with(frg.binding) {
                        // The history list is submitted first. Its emptiness then drives the
                        // title, clear button, list and header below.
                        frg.searchHistoryAdapter.submitList(uiState.searchHistory)

                        chipGroupSuggestions.setChips(uiState.suggestions)
                        chipGroupSuggestions.isVisible = uiState.suggestions.isNotEmpty()

                        chipGroupTaps.setChips(uiState.taps)
                        chipGroupTaps.isVisible = uiState.taps.isNotEmpty()

                        // The divider shows only when both chip groups are non-empty. For example,
                        // 2 taps and 0 suggestions hide it.
                        viewLine.isVisible = uiState.taps.isNotEmpty() && uiState.suggestions.isNotEmpty()

                        textViewHistoryTitle.isVisible = uiState.searchHistory.isNotEmpty()

                        appBarAssistant.isVisible = true
                        // The skeleton container is hidden and switched back to its original
                        // content, so a later loading state starts from a known mode.
                        includeSkeleton.layoutSkeleton.isVisible = false
                        includeSkeleton.layoutSkeleton.showOriginal()
                        buttonClear.isVisible = uiState.searchHistory.isNotEmpty()
                        recyclerHistory.isVisible = uiState.searchHistory.isNotEmpty()
                        layoutSearchHistoryHeader.isVisible = uiState.searchHistory.isNotEmpty()
                        textViewSuggestionsTitle.isVisible = uiState.suggestions.isNotEmpty()
                        textRecommendationsHeader.isVisible = uiState.isProductsContainerTitleVisible
                        fragmentContainerViewProductList.isVisible = true
                    }
                    is SearchAssistantLoadingState -> with(frg.binding) {
                        // `isInvisible` hides the app bar but keeps its layout space
                        // (`View.INVISIBLE`). `isVisible = false` elsewhere removes the view from
                        // layout (`GONE`).
                        appBarAssistant.isInvisible = true
                        includeSkeleton.layoutSkeleton.isVisible = true
                        includeSkeleton.layoutSkeleton.showSkeleton()
                        textRecommendationsHeader.isVisible = false
                        fragmentContainerViewProductList.isVisible = false
                    }
                    // The empty state matches loading except that the skeleton is hidden and shown
                    // in its original mode.
                    SearchAssistantEmptyState -> with(frg.binding) {
                        appBarAssistant.isInvisible = true
                        includeSkeleton.layoutSkeleton.isVisible = false
                        textRecommendationsHeader.isVisible = false
                        includeSkeleton.layoutSkeleton.showOriginal()
                        fragmentContainerViewProductList.isVisible = false
                    }
                }
            }
            10 -> run {
                // Kind 10 updates the result screen per state. After the state switch it always
                // refreshes the filter counter and the sort label.
                val uiState = state as SearchState
                val frg = target as SearchResultFragment
                when (uiState) {
                    is SearchDataState -> with(frg.binding) {
                        cardListConfiguration.isVisible = uiState.isFiltersVisible
                        root.setBackgroundColor(uiState.themeColor)
                        chipGroupSuggestions.setChips(uiState.taps)
                        chipGroupSuggestions.isVisible = uiState.taps.isNotEmpty()
                        // The overscroll frame and the chip group both follow whether any taps
                        // exist.
                        frameLayoutOverscroll.isVisible = uiState.taps.isNotEmpty()
                        // With no taps, the tab-bar overlay height is forced to 0. A non-empty
                        // list leaves whatever height the overlay already has.
                        if (uiState.taps.isEmpty()) {
                            frg.binding.frameLayoutTabBarOverlay.setHeight(0)
                        }
                    }
                    is SearchLoadingState -> {
                        // Loading hides the configuration card and cancels the overscroll
                        // animation, if one exists.
                        frg.binding.cardListConfiguration.isVisible = false
                        frg.overscrollAnimator?.cancel()
                    }
                    is SearchEmptyState -> {
                        with(frg.binding) {
                            contentLayout.setBackgroundColor(uiState.themeColor)
                            cardListConfiguration.isVisible = uiState.isFiltersVisible
                            chipGroupSuggestions.isVisible = false
                            frameLayoutOverscroll.isVisible = false
                        }
                        frg.overscrollAnimator?.cancel()
                        frg.binding.frameLayoutTabBarOverlay.setHeight(0)
                    }
                }
                // These run for every state. A filter count of 2 shows a "2" badge, and 0 passes
                // null to clear it. The sort label shows the selected sort type's name.
                with(frg.binding) {
                    val label = RecommendationLabel(
                        uiState.getFiltersCount().toString(),
                        frg.requireContext().getColor(R.color.white_100),
                        frg.requireContext().getColor(R.color.accent_primary),
                        true,
                    )
                    filtersCounterTextView.setUiModel(if (uiState.getFiltersCount() > 0) label else null)
                    sorting.text = uiState.getSelectedSortTypeName()
                }
            }
            11 -> run {
                // Kind 11 sets the button text only for `BonusOfferData`, with the bonus amount
                // formatted into a string resource. Any other state sets the text to null, which
                // clears it.
                val bonusOfferState = state as BonusOfferState
                val frg = target as BonusOfferFragment
                frg.binding.valvaToButton.text = if (bonusOfferState is BonusOfferData) {
                    frg.getString(R.string.bonus_offer_title, bonusOfferState.bonuses)
                } else {
                    null
                }
            }
            12 -> run {
                // Kind 12 has four visible variants, each setting the image, title, description
                // and three buttons. `NotificationNone` leaves the screen unchanged.
                val notificationState = state as NotificationState
                val frg = target as CustomerInStoreFragment
                when (notificationState) {
                    is NotificationSuccess -> with(frg.binding) {
                        image.setImageResource(R.drawable.customer_in_store_notification)
                        // `frg.context` is nullable. When the fragment has no context, the title
                        // is set to null.
                        titleTextView.text = frg.context?.getString(R.string.customer_in_store_success_title_text)
                        descriptionTextView.text = notificationState.descriptionText
                        // On success, the call button is hidden and disabled. The help and "got
                        // order" buttons are shown instead.
                        buttonCallStoreWorker.isVisible = false
                        buttonCallStoreWorker.isEnabled = false
                        buttonCustomerNeedHelp.isVisible = true
                        buttonIGotOrder.isVisible = true
                    }
                    is NotificationError -> with(frg.binding) {
                        image.setImageResource(R.drawable.customer_in_store_notification_error)
                        titleTextView.text = frg.context?.getString(R.string.customer_in_store_error_title_text)
                        descriptionTextView.text = frg.context?.getString(R.string.customer_in_store_error_description_text)
                        // Progress is hidden before the call button is hidden, so the button is
                        // not still in progress mode if a later state shows it again.
                        buttonCallStoreWorker.hideProgress()
                        buttonCallStoreWorker.isVisible = false
                        buttonCallStoreWorker.isEnabled = false
                        buttonCustomerNeedHelp.isVisible = false
                        buttonIGotOrder.isVisible = false
                    }
                    is NotificationNone -> Unit
                    is NotificationDefault -> with(frg.binding) {
                        image.setImageResource(R.drawable.customer_in_store_notification)
                        titleTextView.text = frg.context?.getString(R.string.customer_in_store_success_title_text)
                        descriptionTextView.text = notificationState.descriptionText
                        // In the default state, the call button is visible and enabled with the
                        // default text. Its progress follows `isLoading`.
                        buttonCallStoreWorker.setText(frg.context?.getString(R.string.customer_in_store_button_default_text))
                        buttonCallStoreWorker.isVisible = true
                        buttonCallStoreWorker.isEnabled = true
                        // Progress is shown only while a request is in flight. This branch hides
                        // it otherwise.
                        if (notificationState.isLoading) {
                            buttonCallStoreWorker.showProgress()
                        } else {
                            buttonCallStoreWorker.hideProgress()
                        }
                        buttonCustomerNeedHelp.isVisible = false
                        buttonIGotOrder.isVisible = false
                    }
                    is NotificationWaiting -> with(frg.binding) {
                        image.setImageResource(R.drawable.customer_in_store_notification)
                        titleTextView.text = frg.context?.getString(R.string.customer_in_store_success_title_text)
                        descriptionTextView.text = notificationState.descriptionText
                        buttonCallStoreWorker.setText(frg.context?.getString(R.string.customer_in_store_button_wait_text))
                        buttonCallStoreWorker.isVisible = true
                        buttonCallStoreWorker.isEnabled = false
                        buttonCustomerNeedHelp.isVisible = false
                        buttonIGotOrder.isVisible = false
                        frg.context?.let { context ->
                            buttonCallStoreWorker.setTextColor(ContextCompat.getColor(context, R.color.grey_50))
                        }
                    }
                }
            }
            13 -> run {
                // Kind 13 has four delivery states. Loading only puts skeletons on the change
                // buttons, while the data states fill text and styles.
                val uiState = state as DeliveryScreenState
                val frg = target as DeliveryFragment
                when (uiState) {
                    is AddressRequiredState -> {
                        with(frg.binding) {
                            addressChangeButton.showOriginal()
                            timeChangeButton.showOriginal()
                            // When an address is required, the address text comes from a resource
                            // id in a bold style. The time-slot card is made invisible but keeps
                            // its space.
                            addressTextView.setText(uiState.addressRequiredTextResId)
                            addressTextView.setTextAppearance(R.style.Text_Roboto_Bold_Title_L)
                            cardViewAddress.isVisible = true
                            cardViewTimeSlot.isInvisible = true
                        }
                        frg.setAmendmentTextViewVisible(false)
                        // The three data states start the postponed enter transition. Loading does
                        // not, so the transition waits for the first non-loading state.
                        frg.startPostponedEnterTransition()
                    }
                    is FullDataState -> {
                        with(frg.binding) {
                            cardViewAddress.isVisible = true
                            cardViewTimeSlot.isVisible = true
                            addressChangeButton.showOriginal()
                            timeChangeButton.showOriginal()
                            addressTextView.setTextAppearance(R.style.Text_Roboto_Medium_Title_L)
                            timeTextView.setTextAppearance(R.style.Text_Roboto_Medium_Title_L)
                            addressTextView.text = uiState.addressText
                            timeTextView.text = uiState.timeSlotText
                            amendmentTextView.text = uiState.warningText
                        }
                        // The amendment text is shown only when `warningText` is non-null. Every
                        // other branch hides it.
                        frg.setAmendmentTextViewVisible(uiState.warningText != null)
                        frg.startPostponedEnterTransition()
                    }
                    DeliveryScreenState.Loading -> {
                        with(frg.binding) {
                            cardViewAddress.isVisible = true
                            cardViewTimeSlot.isVisible = true
                            // Loading shows both cards but switches the change buttons to
                            // skeletons. The data branches switch them back with `showOriginal`.
                            addressChangeButton.showSkeleton()
                            timeChangeButton.showSkeleton()
                        }
                        frg.setAmendmentTextViewVisible(false)
                    }
                    is TimeSlotRequiredState -> {
                        with(frg.binding) {
                            cardViewAddress.isVisible = true
                            cardViewTimeSlot.isVisible = true
                            addressChangeButton.showOriginal()
                            timeChangeButton.showOriginal()
                            addressTextView.text = uiState.addressText
                            addressTextView.setTextAppearance(R.style.Text_Roboto_Medium_Title_L)
                            // When a time slot is required, the address is shown in the medium
                            // style. The time text comes from a resource id in the bold style,
                            // mirroring the address-required case.
                            timeTextView.setText(uiState.timeSlotsRequiredTextResId)
                            timeTextView.setTextAppearance(R.style.Text_Roboto_Bold_Title_L)
                        }
                        frg.setAmendmentTextViewVisible(false)
                        frg.startPostponedEnterTransition()
                    }
                    else -> Unit
                }
            }
            14 -> run {
                // Kind 14 performs only the two casts. Apart from throwing on a type mismatch, it
                // changes nothing.
                state as DeliveryTypesState
                target as DeliveryTypesHostFragment
            }
            15 -> run {
                // Kind 15 rebuilds the delivery-type tabs. Loaded adds titled tabs and selects the
                // active one. Loading adds untitled placeholder tabs over a skeleton.
                val uiStateProperty = state as DeliveryIconState
                val frg = target as DeliveryTypesTabsFragment
                when (uiStateProperty) {
                    is DeliveryTypesTabsLoaded -> {
                        with(frg.binding) {
                            // The selection listener is removed before the tabs are cleared and
                            // rebuilt. Programmatic removal and selection are therefore not
                            // reported through it, and it is re-attached only after the loop.
                            tabLayoutDeliveryTypes.removeOnTabSelectedListener(frg.selectedListener)
                            layoutLoading.isVisible = false
                            tabLayoutDeliveryTypes.removeAllTabs()
                            // One tab is added per `DeliveryMethod` entry, in declaration order,
                            // and each tab's tag holds its enum value. The entry equal to
                            // `activeDeliveryMethod` is selected. If none matches, the selection
                            // stays wherever `TabLayout` put it, which is the first tab added.
                            DeliveryMethod.entries.forEach { type ->
                                val tab = tabLayoutDeliveryTypes.newTab().apply {
                                    setText(type.titleResId)
                                    setTag(type)
                                }
                                tabLayoutDeliveryTypes.addTab(tab)
                                if (type == uiStateProperty.activeDeliveryMethod) {
                                    tabLayoutDeliveryTypes.selectTab(tab)
                                }
                            }
                        }
                        frg.binding.tabLayoutDeliveryTypes.addOnTabSelectedListener(frg.selectedListener)
                    }
                    DeliveryIconState.Loading -> with(frg.binding) {
                        layoutLoading.isVisible = true
                        leftFadingEdge.showSkeleton()
                        rightFadingEdge.showSkeleton()
                        // Placeholder tabs have null text but keep their enum tags. They are
                        // created before the old tabs are removed.
                        val tabs = DeliveryMethod.entries.map { type ->
                            tabLayoutDeliveryTypes.newTab().apply {
                                setText(null)
                                setTag(type)
                            }
                        }
                        // The listener is removed here and not re-added in this branch. Selections
                        // made while loading do not reach it until a Loaded state attaches it
                        // again.
                        tabLayoutDeliveryTypes.removeOnTabSelectedListener(frg.selectedListener)
                        tabLayoutDeliveryTypes.removeAllTabs()
                        tabs.forEach { tab -> tabLayoutDeliveryTypes.addTab(tab) }
                    }
                    else -> Unit
                }
            }
            // Kind 16 carries a location effect, so the value is passed to `handleEffect`, which
            // holds the matching branch.
            16 -> handleEffect(state as Effect)
            17 -> run {
                // Kind 17 submits items only for `CardData`. The container's background colour
                // comes from `getThemeColor()` on every emission, whatever the variant.
                val uiState = state as CardThemeState
                val frg = target as CardTypesFragment
                if (uiState is CardData) {
                    frg.cardTypesAdapter.submitList(uiState.items)
                }
                frg.binding.cardTypesContainerLayout.setBackgroundColor(uiState.getThemeColor())
            }
            18 -> run {
                // Kind 18 shows only the progress bar for Empty. For data, it hides the progress
                // bar and shows five text views filled from format strings.
                val conditions = state as BonusConditions
                val frg = target as ExchangeConditionsFragment
                when (conditions) {
                    BonusConditions.Empty -> with(frg.binding) {
                        progressBar.isVisible = true
                        textMilesToBonusesLabel.isVisible = false
                        textMilesToBonusesConditions.isVisible = false
                        textBonusesToMilesLabel.isVisible = false
                        textBonusesToMilesConditions.isVisible = false
                        textInfo.isVisible = false
                    }
                    is BonusConditionsData -> with(frg.binding) {
                        progressBar.isVisible = false
                        textMilesToBonusesLabel.isVisible = true
                        textMilesToBonusesConditions.isVisible = true
                        textBonusesToMilesLabel.isVisible = true
                        textBonusesToMilesConditions.isVisible = true
                        textInfo.isVisible = true
                        // The three arguments fill the resource's placeholders in the order
                        // minimal limit, exchange unit and payment unit. Reordering them changes
                        // the displayed text. The conversion uses the default locale.
                        textMilesToBonusesConditions.text = String.format(
                            frg.getString(R.string.exchange_conditions_screen_miles_to_bonuses_conditions),
                            conditions.mileagePromotionConditions.minimalLimit,
                            conditions.mileagePromotionConditions.exchangeUnit,
                            conditions.mileagePromotionConditions.paymentUnit,
                        )
                        textBonusesToMilesConditions.text = String.format(
                            frg.getString(R.string.exchange_conditions_screen_bonuses_to_miles_conditions),
                            conditions.bonusesPromotionConditions.minimalLimit,
                            conditions.bonusesPromotionConditions.exchangeUnit,
                            conditions.bonusesPromotionConditions.paymentUnit,
                        )
                        // The extra conditions text is formatted into the info template first and
                        // then converted to spanned text for display.
                        textInfo.text = String.format(
                            frg.getString(R.string.exchange_conditions_screen_info),
                            conditions.additionalConditionsContent,
                        ).toSpannedInfo()
                    }
                    else -> Unit
                }
            }
            19 -> run {
                // Kind 19 only submits the category content to the adapter.
                val benefitsState = state as BenefitsCategoryState
                val frg = target as BenefitsCategoryFragment
                frg.adapter.submitList(benefitsState.content)
            }
            20 -> run {
                // Kind 20 applies the level colour and rebuilds the two-item toggle. Exactly one
                // item is active: invitations when `toggleState` is `INVITATIONS`, otherwise
                // benefits.
                val uiState = state as FamilyState
                val frg = target as FamilyFragment

                frg.binding.rootLayout.setBackgroundColor(uiState.levelColor)
                val isInvitationsActive = uiState.toggleState == FamilyTab.INVITATIONS
                frg.binding.toggle.setItems(
                    listOf(
                        SimpleToggleItemUiModel(
                            FirstTextItem(R.string.family_settings_screen_toggle_invitations_state),
                            isInvitationsActive,
                            false,
                        ),
                        SimpleToggleItemUiModel(
                            SecondTextItem(R.string.family_settings_screen_toggle_benefits_state),
                            !isInvitationsActive,
                            false,
                        ),
                    )
                )
            }
            21 -> run {
                // Kind 21 passes the invitation UI model straight to the member info view.
                val familyMemberState = state as FamilyMemberInfoState
                val frg = target as FamilyMemberInfoFragment
                frg.binding.memberInfoView.setUiModel(familyMemberState.memberInvitationUiModel)
            }
            22 -> run {
                // Kind 22 first switches the feed area between loading, error and widgets. The
                // card, delivery button, theme colour and progress bar are then updated on every
                // emission.
                val loyaltyFeedState = state as LoyaltyFeedFragmentState
                val frg = target as LoyaltyFeedFragment
                when (val feedState = loyaltyFeedState.loyaltyFeedState) {
                    is LoyaltyFeedState.Loading -> with(frg.binding) {
                        braveLinView.isVisible = false
                        recyclerViewBravoVanContent.isVisible = false
                        bravoVanSkeleton.isVisible = true
                        // The skeleton's shimmer starts while loading. Both the error and widget
                        // branches stop it when they hide the skeleton.
                        bravoVanSkeleton.startShimmer()
                    }
                    is LoyaltyErrorState -> with(frg.binding) {
                        // The error branch reuses the same resource-id-driven stub pattern as the
                        // cart error branch of kind 6.
                        braveLinView.setTitle(frg.getString(feedState.titleRes))
                        val message = frg.getString(feedState.messageRes)
                        braveLinView.setDescription(message)
                        braveLinView.setIcon(ContextCompat.getDrawable(frg.requireContext(), feedState.iconRes))
                        braveLinView.setButton(frg.getString(feedState.actionTextRes))
                        braveLinView.isVisible = true
                        recyclerViewBravoVanContent.isVisible = false
                        bravoVanSkeleton.isVisible = false
                        bravoVanSkeleton.stopShimmer()
                    }
                    is WidgetList -> with(frg.binding) {
                        braveLinView.isVisible = false
                        bravoVanSkeleton.isVisible = false
                        bravoVanSkeleton.stopShimmer()
                        recyclerViewBravoVanContent.isVisible = true
                        frg.loyaltyFeedAdapter.submitList(feedState.widgets)
                    }
                }
                // These updates run regardless of which feed sub-state arrived.
                frg.binding.manageDeliveryButton.setState(loyaltyFeedState.deliveryMethodViewState)
                frg.binding.loyaltyCardView.setUiModel(loyaltyFeedState.loyaltyCardUiModel)
                val themeColor = loyaltyFeedState.themeColor
                frg.binding.loyaltyDetailsButton.setBackgroundColor(themeColor)
                frg.binding.loyaltyCardView.setBackgroundColor(themeColor)

                // With level data, the levels are set before loading is turned off. The loading
                // state only switches the loading display on and leaves the levels as they were.
                when (val levelProgressBarState = loyaltyFeedState.levelProgressBarState) {
                    is LevelsData -> with(frg.binding.loyaltyProgressBar) {
                        setLevels(levelProgressBarState.levels)
                        setLoading(false)
                    }
                    LevelProgressBarState.Loading -> frg.binding.loyaltyProgressBar.setLoading(true)
                }
            }
            23 -> run {
                // Kind 23 syncs the bottom tab layout: the selected tab, the cart tab's title,
                // badge and loading animation, and the More tab's badge.
                val mainTabsState = state as MainFragmentState
                val frg = target as MainFragment
                // The tab is selected with the action processor detached
                with(frg.binding.bottomTabLayout) {
                    // The layout's own `actionProcessor` is saved and nulled while
                    // `selectedItemId` changes, then restored. A selection driven by state
                    // therefore cannot be passed on through that processor. A null `currentTab`
                    // leaves the selection unchanged.
                    val savedActionProcessor = actionProcessor
                    actionProcessor = null
                    mainTabsState.currentTab?.let { tab -> selectedItemId = tab.menuItemId }
                    actionProcessor = savedActionProcessor
                }
                // Cart tab updates run only when `cartTab` is non-null. Otherwise the cart tab
                // keeps its last title, badge and loading display.
                mainTabsState.cartTab?.let { tabInfo ->
                    val tab = MainTab.CART
                    with(frg.binding.bottomTabLayout) {
                        // A null `tabTitle` falls back to the default cart title resource.
                        val title = tabInfo.tabTitle ?: context.getString(R.string.main_tab_title_cart)
                        // When the cart tab has an animation resource, its title lives in a custom
                        // tab view held by the badge manager. Otherwise it is the menu item's
                        // title.
                        if (tab.animationRes != null) {
                            badgeManager.tabViews.get(R.id.menuItemCart)?.let { tabView ->
                                tabView.textViewTitle.text = title
                            }
                        } else {
                            menu.findItem(R.id.menuItemCart)?.title = title
                        }
                    }
                    // `hasIndicatorBadge` chooses a plain indicator over a counter badge, and the
                    // counter value is passed in both cases. The final flag is always true here.
                    frg.binding.bottomTabLayout.showTabBadge(
                        UpdateAnimatedTabBadgeArgs(
                            R.id.menuItemCart,
                            if (tabInfo.hasIndicatorBadge) {
                                UpdateAnimatedTabBadgeArgs.Type.INDICATOR
                            } else {
                                UpdateAnimatedTabBadgeArgs.Type.COUNTER
                            },
                            tabInfo.counter,
                            true,
                        ),
                    )
                    frg.binding.bottomTabLayout.badgeManager.tabViews.get(R.id.menuItemCart)?.let { tabView ->
                        val isLoading = tabInfo.isLoading
                        // The loading animation and the title are toggled only when the
                        // animation's visibility actually changes. The title is hidden (keeping
                        // its space) in a posted message, so it changes on a later main-thread
                        // pass rather than immediately.
                        if (tabView.animationViewLoading.isVisible != isLoading) {
                            tabView.animationViewLoading.isVisible = isLoading
                            tabView.textViewTitle.post { tabView.textViewTitle.isInvisible = isLoading }
                        }
                    }
                }
                // The More tab's indicator is refreshed on every emission. Its visibility comes
                // from `isMoreBadgeVisible`, and the counter argument is null.
                frg.binding.bottomTabLayout.showTabBadge(
                    UpdateAnimatedTabBadgeArgs(
                        R.id.menuItemMore,
                        UpdateAnimatedTabBadgeArgs.Type.INDICATOR,
                        null,
                        mainTabsState.isMoreBadgeVisible,
                    ),
                )
            }
            // Kind 24 carries a notification effect, which `handleEffect` serves through its
            // non-16 branch.
            24 -> handleEffect(state as Effect)
            25 -> run {
                val themeState = state as ThemeColorState
                val frg = target as OrderListHostFragment
                // Kind 25 only applies the theme colour to the order list host's root.
                frg.binding.orderRootFragment.setBackgroundColor(themeState.themeColor)
            }
            26 -> run {
                // Kind 26 covers four order-list states. Each state leaves exactly one of loading,
                // stub and list visible.
                val productsDataState = state as ProductsDataState
                val frg = target as OrderListTabFragment
                when (productsDataState) {
                    is OrderEmptyState -> with(frg.binding) {
                        braveLinViewOrderList.isVisible = false
                        recyclerViewOrderList.isVisible = false
                        // In this state, the stub and list are hidden and the loading display is
                        // shown. Every other branch turns loading off.
                        frg.setLoadingVisible(true)
                    }
                    is OrderErrorState -> {
                        val offerEmpty = productsDataState.stubUiModel
                        with(frg.binding) {
                            braveLinViewOrderList.isVisible = true
                            braveLinViewOrderList.setData(offerEmpty)
                            // The stub receives a new action handler on each emission. The handler
                            // wraps the fragment's processor with the error mapper here and the
                            // empty mapper in the alternate empty state, so its buttons map to
                            // different actions.
                            braveLinViewOrderList.setActionProcessor(
                                CarouselActionHandler(frg.actionProcessor, OrderListStubActionMapper.ERROR)
                            )
                            recyclerViewOrderList.isVisible = false
                            frg.setLoadingVisible(false)
                        }
                    }
                    is OrderEmptyStateAlt -> {
                        val offerEmpty = productsDataState.stubUiModel
                        with(frg.binding) {
                            braveLinViewOrderList.isVisible = true
                            braveLinViewOrderList.setData(offerEmpty)
                            braveLinViewOrderList.setActionProcessor(
                                CarouselActionHandler(frg.actionProcessor, OrderListStubActionMapper.EMPTY)
                            )
                            recyclerViewOrderList.isVisible = false
                            frg.setLoadingVisible(false)
                        }
                    }
                    is OrderListLoaded -> {
                        val uiModel = productsDataState.uiModel
                        with(frg.binding) {
                            braveLinViewOrderList.isVisible = false
                            recyclerViewOrderList.isVisible = true
                            frg.setLoadingVisible(false)
                            // The enter transition is started from the commit callback, so it
                            // waits until the orders are in the adapter.
                            frg.contentAdapter.submitList(uiModel.orders) { frg.startPostponedEnterTransition() }
                        }
                    }
                }
            }
            27 -> run {
                // Kind 27 only submits the reviews list to the adapter.
                val reviewsFragmentState = state as ReviewsFragmentState
                val frg = target as ReviewsFragment
                with(frg.binding) {
                    frg.adapter.submitList(reviewsFragmentState.reviews)
                }
            }
            28 -> run {
                // Kind 28 switches among four product-list states for `ProductListFragment`.
                val productsState = state as ProductsItem
                val frg = target as ProductListFragment
                when (productsState) {
                    is ProductsEmptyItem -> with(frg.binding) {
                        // The empty-item state shows the skeleton and replaces any custom span
                        // lookup with `DefaultSpanSizeLookup`, where every item takes one span.
                        // The stub stays invisible but keeps its space.
                        frg.skeleton?.showSkeleton()
                        (recyclerViewProducts.layoutManager as? GridLayoutManager)?.spanSizeLookup =
                            GridLayoutManager.DefaultSpanSizeLookup()
                        braveLinView.isInvisible = true
                        recyclerViewProducts.isVisible = true
                    }
                    is ProductsLoaded -> with(frg.binding) {
                        recyclerViewProducts.isVisible = true
                        // Item decorations are invalidated after the new list is committed, so
                        // offsets are recomputed for the new positions.
                        frg.contentAdapter.submitList(productsState.items) {
                            recyclerViewProducts.invalidateItemDecorations()
                        }
                    }
                    is ProductsError -> with(frg.binding) {
                        // On error, the stub takes the state's UI model and the product list is
                        // hidden.
                        braveLinView.isVisible = true
                        braveLinView.setData(productsState.uiModel)
                        recyclerViewProducts.isVisible = false
                    }
                    is ProductsEmpty -> {
                        with(frg.binding.braveLinView) {
                            setData(productsState.uiModel)
                            isVisible = true
                        }
                        // The empty state clears the adapter. It switches the skeleton back to
                        // original only if it is currently showing the skeleton, and leaves the
                        // product list's visibility as it was.
                        frg.contentAdapter.submitList(emptyList())
                        frg.skeleton?.takeIf { skeleton -> skeleton.isSkeleton() }?.showOriginal()
                    }
                }
            }
            else -> run {
                // Any kind not matched above lands here, including kind 29 and any out-of-range
                // value. Such a kind expects `SortsState` together with `SortingFragment`.
                val screenState = state as SortsState
                val frg = target as SortingFragment
                when (screenState) {
                    is SortsLoaded -> {
                        // Loaded hides the loader and starts the enter transition once the list is
                        // committed. Empty only shows the loader and leaves the list as it was.
                        frg.loader?.hide()
                        frg.contentAdapter.submitList(screenState.list) {
                            frg.startPostponedEnterTransition()
                        }
                    }
                    SortsEmpty -> frg.loader?.show()
                }
            }
        }
    }
}
