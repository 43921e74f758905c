/*
 * Menu screen fragment that, once its view exists, takes a component from a lazily built factory
 * and pulls its navigation controller, two list adapters and three view-model roles from it. State
 * from the LifecycleHolder reaches the screen through MoreStateRenderer, and one-off effects
 * through MoreEffectRenderer, both observed with viewLifecycleOwner. User input flows back the
 * other way: the stub view and the feedback banners send through MappingActionProcessor wrappers
 * that translate their actions with MoreActionMappers before they reach actionProcessor, while the
 * authorization button sends MoreButtonClicked directly. Socials and banners show skeleton
 * placeholders from the moment the view is set up.
 */
package ru.av.feature.more.screens.more.view

import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import android.os.Bundle
import android.view.View
import app.navigation2.NavHost
import app.events2.ActionProcessor
import actions.MappingActionProcessor
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import effects.EffectsPublisher
import effects.effects
import app.settings3.Marker
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import app.di.factories.FeatureFactory
import app.more.state.MoreButtonClicked
import observers.ObserverAdapter
import app.store3.LifecycleHolder
import app.more.state.MoreViewState
import ru.av.vkusomania.databinding.FragmentMoreBinding
import analytics.params2.ScreenName
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R
import additionaloptions.MultiTypeAdapter
import search.SearchScreen
import th0.MoreComponentImpl
import app.more.render.MoreStateRenderer
import app.more.state.MoreEffectRenderer
import app.more.state.MoreActionMappers

/**
 * Главная страница меню
 */
class MoreFragment : BaseFragment(
    R.layout.fragment_more,
    R.id.frameLayoutBannersContainer
), NavHost, SearchScreen, BottomSheetFragment {

    /**
     * Зависимости
     */
    private lateinit var stateProvider: LifecycleHolder<MoreViewState>
    /**
     * Overrides a supertype property but is only assigned in onViewCreated, so reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var actionProcessor: ActionProcessor
    private lateinit var effectsPublisher: EffectsPublisher
    override lateinit var navController: Marker
    private val screenNavigator = ScreenNavigator(ScreenName.PROFILE)
    override val containerId: Int = R.id.moreFragmentContainerView

    /**
     * Lazy, so the component is built on first access in onViewCreated and the same instance is
     * reused if the view is recreated while the fragment lives.
     */
    private val componentLazy = lazy(FeatureFactory(this, 3))

    lateinit var moreFragmentAdapter: MultiTypeAdapter
    lateinit var socialsAdapter: MultiTypeAdapter
    /**
     * Nullable so onDestroyView can drop the skeleton, which wraps the RecyclerView of the view
     * being destroyed.
     */
    var socialsPlaceholder: Skeleton? = null

    val binding: FragmentMoreBinding by viewBinding(FragmentMoreBinding::bind, ViewBindingDelegates.emptyCallback)

    override fun reload() {
        screenNavigator.navigate()
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no reference into the old view hierarchy
        // after it is torn down.
        socialsPlaceholder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // The cast throws ClassCastException if the factory yields any other component type.
        val component = componentLazy.value as MoreComponentImpl
        navController = component.navControllerProvider.get()
        // Both adapters are backed by the view model and differ only in their second argument.
        moreFragmentAdapter = MultiTypeAdapter(component.viewModel(), 10)
        socialsAdapter = MultiTypeAdapter(component.viewModel(), 11)
        stateProvider = component.viewModel()
        actionProcessor = component.viewModel()
        effectsPublisher = component.viewModel()

        // Observers are tied to viewLifecycleOwner rather than the fragment, so they follow the
        // view's lifetime across view recreations.
        stateProvider.lifecycle.observe(viewLifecycleOwner, ObserverAdapter(8, MoreStateRenderer(this)))
        effectsPublisher.effects.observe(viewLifecycleOwner, MoreEffectRenderer(this))

        with(binding) {
            moreBraveLinView.actionProcessor =
                MappingActionProcessor(actionProcessor, MoreActionMappers.STUB_ACTION_MAPPER)
            recyclerViewContent.adapter = moreFragmentAdapter
            viewFeedbackBanners.setup(
                MappingActionProcessor(actionProcessor, MoreActionMappers.BANNER_ACTION_MAPPER)
            )
            recyclerSocials.adapter = socialsAdapter
            // Six placeholder rows of the item_social layout stand in for the socials list until
            // the skeleton is hidden.
            socialsPlaceholder = recyclerSocials.applySkeleton(R.layout.item_social, 6)
            // The banner view may have no skeleton, in which case the safe call does nothing.
            viewFeedbackBanners.skeleton?.showSkeleton()
            socialsPlaceholder?.showSkeleton()
            // Sent straight to actionProcessor, so this click skips the mappers used by the stub
            // and banners.
            authorizationButton.setOnClickListener { actionProcessor.handle(MoreButtonClicked) }
        }
    }

    companion object
}
