package ru.av.feature.more.screens.more.view

import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import android.os.Bundle
import android.view.View
import app.navigation2.NavHost
import app.events2.ActionProcessor
import app.events2.MappingActionProcessor
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import app.module.EffectsPublisher
import app.settings3.NavController
import shimmer2.ShimmerAdapterSwitcher
import app.di.factories.FeatureFactory
import app.screens.actions.ClickActionListener
import observers.ObserverAdapter
import app.store3.StateProvider
import ru.av.vkusomania.databinding.FragmentMoreBinding
import analytics.params2.ScreenName
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R
import additionaloptions.MultiTypeAdapter
import sn.SearchScreen
import th0.MoreComponentImpl
import app.more.render.MoreStateRenderer
import app.effects2.EffectDispatcher
import app.bravovan.items.BindingFactory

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
    private lateinit var stateProvider: StateProvider
    override lateinit var actionProcessor: ActionProcessor
    private lateinit var effectsPublisher: EffectsPublisher
    override lateinit var navController: NavController
    private val screenNavigator = ScreenNavigator(ScreenName.PROFILE)
    override val containerId: Int = R.id.moreFragmentContainerView

    /**
     * Built on first read of value in onViewCreated. The cast below throws if the factory yields
     * anything other than MoreComponentImpl.
     */
    private val componentLazy = lazy(FeatureFactory(this, 3))

    private lateinit var moreFragmentAdapter: MultiTypeAdapter
    private lateinit var socialsAdapter: MultiTypeAdapter
    private var socialsPlaceholder: ShimmerAdapterSwitcher? = null

    private val binding: FragmentMoreBinding by viewBinding(BindingFactory(27), ViewBindingDelegates.emptyCallback)

    override fun reload() {
        screenNavigator.navigate()
    }

    override fun onDestroyView() {
        // Drops the switcher that holds the old socials RecyclerView so it does not outlive the
        // view. onViewCreated creates a new one.
        socialsPlaceholder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Every lateinit field is assigned here. Reading one before onViewCreated throws
        // UninitializedPropertyAccessException.
        val component = componentLazy.value as MoreComponentImpl
        navController = component.navControllerProvider.get()
        moreFragmentAdapter = MultiTypeAdapter(component.viewModel(), 10)
        socialsAdapter = MultiTypeAdapter(component.viewModel(), 11)
        stateProvider = component.viewModel()
        // Must be set before the binding block below, which passes actionProcessor into
        // MappingActionProcessor.
        actionProcessor = component.viewModel()
        effectsPublisher = component.viewModel()

        // Observing with viewLifecycleOwner removes both observers when the view is destroyed. A
        // recreated view therefore gets one new pair, not duplicates.
        stateProvider.state.observe(viewLifecycleOwner, ObserverAdapter(8, MoreStateRenderer(this)))
        effectsPublisher.effects.observe(viewLifecycleOwner, EffectDispatcher(this, 6))

        with(binding) {
            recyclerStub.setActionProcessor(
                MappingActionProcessor(actionProcessor, BindingFactory.STUB_ACTION_MAPPER)
            )
            recyclerNavigation.adapter = moreFragmentAdapter
            feedbackBannersView.setup(
                MappingActionProcessor(actionProcessor, BindingFactory.BANNER_ACTION_MAPPER)
            )
            with(recyclerSocials) {
                adapter = socialsAdapter
                // Created after the adapter is attached, so the switcher wraps a list that already
                // has its real adapter.
                socialsPlaceholder = com.bumptech.glide.d_2.h(this, R.layout.item_social, 0, 6)
            }
            // Both skeletons are shown as soon as the view is built.
            feedbackBannersView.skeleton?.show()
            socialsPlaceholder?.show()
            layoutStatusApp.setOnClickListener(ClickActionListener(this@MoreFragment, 21))
        }
    }

    companion object
}
