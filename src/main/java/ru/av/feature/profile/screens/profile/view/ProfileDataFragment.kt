package ru.av.feature.profile.screens.profile.view

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.events2.ActionProcessor
import app.events2.EventHandler
import app.navigation5.ActionDefault
import helpers.NavigationHelper
import app.profile.adapter.ProfileDataAdapter
import analytics.params2.ScreenName
import app.di.factories.FeatureFactory
import app.contract.AppComponent
import ru.av.vkusomania.databinding.FragmentProfileDataBinding
import app.ui.decoration.DividerItemDecoration
import main.handler.ProfileDataComponentImpl
import app.module.Registrar
import errorhandling.ErrorHandlerDelegateFactory as ErrorHandlerModule
import errors.ErrorHandlerDelegate
import app.bravovan.items.ViewHolderFactory
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import screen.SearchScreen
import app.settings3.Marker
import app.shimmer.recycler.ShimmerRecyclerViewSwitcher
import skeleton.shimmer
import app.store3.LifecycleHolder
import app.ui.events.BannerEmpty
import app.ui.events.ProfileData
import app.ui.events.ProfileDataFragmentState
import app.ui.events.ProfileDataLoading
import app.profile.observers.ProfileDataObserver
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R

class ProfileDataFragment :
    BaseFragment(R.layout.fragment_profile_data, R.id.constraintLayoutContainerProfile),
    SearchScreen,
    BottomSheetFragment {

    /**
     * Built once per fragment instance on first access, so it outlives view recreation; the
     * lateinit fields below are reassigned on every onViewCreated.
     */
    private val profileDataComponent by lazy {
        ProfileDataComponentImpl(this)
    }
    val binding by viewBinding(FragmentProfileDataBinding::bind, ViewBindingDelegates.emptyCallback)

    /**
     * These are assigned only in onViewCreated; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentAdapter: ProfileDataAdapter
    override lateinit var actionProcessor: ActionProcessor
    private lateinit var stateProvider: LifecycleHolder<ProfileDataFragmentState>
    private lateinit var effectsPublisher: Registrar<*>
    private lateinit var navigator: Marker
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate
    private val screenNavigator = ScreenNavigator(ScreenName.PROFILE_INFO)

    /**
     * Holds the RecyclerView, so it is nulled in onDestroyView to drop the view once it is
     * destroyed.
     */
    var shimmerHolder: ShimmerRecyclerViewSwitcher? = null

    override fun trackScreen() {
        screenNavigator.navigate()
    }

    override fun onDestroyView() {
        shimmerHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val component = profileDataComponent
        val appConfigProvider = component.appConfigProvider
        // Null check on the dependency taken from the parent component
        dagger.internal.Preconditions.checkNotNull(appConfigProvider)
        // The adapter, action processor, state holder and effects registrar all come from
        // profileDataViewModel().
        contentAdapter = ProfileDataAdapter(ViewHolderFactory(appConfigProvider), component.profileDataViewModel())
        actionProcessor = component.profileDataViewModel()
        stateProvider = component.profileDataViewModel()
        effectsPublisher = component.profileDataViewModel()
        navigator = component.navigator
        val fragmentManager = component.fragment.childFragmentManager
        // Null check on the provided fragment manager
        dagger.internal.Preconditions.checkNotNull(fragmentManager)
        val errorHandler = component.errorHandlerProvider.get()
        errorHandlerDelegate = ErrorHandlerModule.provideErrorHandlerDelegate(
            component.themeProvider,
            fragmentManager,
            errorHandler
        )

        with(binding) {
            // The lambda reads actionProcessor when an action arrives, so it uses the instance
            // assigned in this call. The back arrow (ActionDefault) goes back through the navigator.
            toolbar.actionProcessor = EventHandler { action ->
                if (action == ActionDefault) NavigationHelper.navigateBack(navigator)
                else actionProcessor.processAction(action)
            }

            recyclerViewProfileData.run {
                adapter = contentAdapter
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                visibility = View.VISIBLE

                val itemSpacing =
                    context.resources.getDimensionPixelSize(R.dimen.profile_recycler_spacing)
                addItemDecoration(DividerItemDecoration(itemSpacing))

                // Skeleton shown in place of the list while the data is loading
                shimmerHolder = shimmer(
                    R.layout.layout_for_profile_data_sceleton_use_only,
                    1
                )
            }
        }

        // The observer is tied to the view's lifecycle, so it is removed at onDestroyView
        // and a new one is added for each new view.
        // The state's colour and rows are drawn by the state observer.
        val stateObserver = ProfileDataObserver(this, 0)
        stateProvider.lifecycle.observe(viewLifecycleOwner) { state ->
            when (state.status) {
                is ProfileDataLoading -> {
                    shimmerHolder?.showShimmer()
                }

                is BannerEmpty -> {
                    shimmerHolder?.hideShimmer()
                }

                is ProfileData -> {
                    shimmerHolder?.hideShimmer()
                }
            }
            if (shimmerHolder != null) stateObserver.onChanged(state)
        }

        // The dialogs, notices and the email are the effect observer's; the errors go through
        // errorHandlerDelegate, which must be built before this point.
        val effectObserver = ProfileDataObserver(this, 1)
        effectsPublisher.component.observe(viewLifecycleOwner) { effectObserver.onChanged(it) }

        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    companion object
}
