package ru.av.avanniversary.screens.levels.view

import actionowner.ActionProcessorOwner
import app.events2.ActionProcessor
import actions.MappingActionProcessor
import adapters.DelegationAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import ru.av.core.viewbindingpropertydelegate.viewBinding
import bindinglambdas.BindingLambda
import bindings.FragmentLevelsAndPrizesBinding
import bottomsheet.BottomSheetConfig
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import dialoglambdas.DialogLambda
import effects.EffectsPublisher
import effects.effects
import extensions.ErrorBinders
import extensions.RecyclerViewExtensions
import factories.FragmentFactory
import fragmentchecks.FragmentManagerChecks
import fragmentlambdas.ArgumentsInitializer
import levelscomponent.LevelsComponent
import levelscomponent.LevelsComponentImpl
import levelslambdas.LevelsLazyInitializer
import levelslambdas.LevelsObserver
import messagebuilders.createMessage
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.presentation.recyclerview.CenterZoomLinearLayoutManager
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import app.store3.LifecycleHolder
import uimessages.UiMessage

class LevelsFragment : BaseFragment(
    layoutId = R.layout.fragment_levels_and_prizes,
    appBarLayoutId = R.id.frameLayoutToolbarContainer,
), ActionProcessorOwner {
    override lateinit var actionProcessor: ActionProcessor
    private lateinit var effectsPublisher: EffectsPublisher
    private lateinit var stateProvider: LifecycleHolder<*>
    private val componentHolder: LevelsComponent by lazy(LevelsLazyInitializer(this, 2))

    private val argumentsHolder by lazy(
        LazyThreadSafetyMode.NONE,
        ArgumentsInitializer(1, this, "ru.av.avanniversary.screens.levels.screens.KEY_ARGUMENTS"),
    )

    private val binding: FragmentLevelsAndPrizesBinding by viewBinding(BindingLambda(9),
        ViewBindingDelegates.emptyCallback,
    )

    private val pagerAdapter: DelegationAdapter by lazy(LevelsLazyInitializer(this, 1))

    private val snapHelper = LinearSnapHelper()

    private val layoutManager: CenterZoomLinearLayoutManager by lazy(LevelsLazyInitializer(this, 0))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first read of componentHolder creates the component. The cast throws for any other
        // LevelsComponent implementation.
        val component = componentHolder as LevelsComponentImpl
        actionProcessor = component.actionProcessor()
        effectsPublisher = component.effectsPublisher()
        stateProvider = component.stateProvider()

        // Errors are shown through the component fragment's child fragment manager, which is
        // checked before the binder uses it.
        val componentFragmentManager = component.fragment.childFragmentManager
        FragmentManagerChecks.check(componentFragmentManager)
        val errorBinder = ErrorBinders.create(
            component.errorEffects,
            componentFragmentManager,
            component.errorHandlerProvider.get(),
        )
        // The binder is tied to the view lifecycle and stops with the view.
        errorBinder.bind(viewLifecycleOwner)

        // State and effects are both observed on the view lifecycle.
        stateProvider.lifecycle.observe(viewLifecycleOwner, LevelsObserver(this, 0))

        effectsPublisher.effects.observe(
            viewLifecycleOwner,
            LevelsObserver(this, 1),
        )

        with(binding) {
            bnvMain.setActionProcessor(
                MappingActionProcessor(actionProcessor, BindingLambda.levelsNavigationMapper)
            )
            with(rvList) recycler@{
                snapHelper.attachToRecyclerView(this@recycler)

                // Side padding leaves the centred page 70% of the screen width
                val screenWidth = resources.displayMetrics.widthPixels.toFloat()
                // On a 1080 px screen, 0.7 × 1080 = 756, and (1080 − 756) / 2 = 162 px per side.
                // Integer division drops an odd pixel. Top and bottom padding are kept.
                val sidePadding = (screenWidth - 0.7f * screenWidth).toInt() / 2
                setPadding(sidePadding, paddingTop, sidePadding, paddingBottom)

                // Inside with(rvList), `layoutManager` means the RecyclerView's own property, so
                // the fragment's lazy instance must be named explicitly.
                layoutManager = this@LevelsFragment.layoutManager
                adapter = pagerAdapter
                RecyclerViewExtensions.setPageIndicatorBottomOffset(
                    this@recycler,
                    R.dimen.anniversary_levels_pageindicator_bottom_offset,
                )

                // Equal spacing is set only at the carousel's start and end, so the first and last
                // pages get matching outer gaps.
                val spacing = DividerConfig(context.resources)
                val carouselSpacing = spacing.pixels(R.dimen.presents_carousel_spacing)
                spacing.startSpacing = carouselSpacing
                spacing.endSpacing = carouselSpacing
                addItemDecoration(DividerItemDecoration(spacing))
            }
        }
    }

    /**
     * Shows a fully expanded bottom sheet that can't be cancelled. Back press and outside taps
     * don't close it, so it closes only through the message's button or dismiss path.
     */
    fun showMessage(
        message: UiMessage,
        buttonCallback: () -> Unit,
    ) {
        val config = BottomSheetConfig()
        config.expanded = true
        config.cancelable = false
        val dialog: BaseBottomSheetDialog = BaseBottomSheetDialog.newInstance(config)
        dialog.setContent(
            MessageFragment.createMessage(
                message,
                buttonCallback = buttonCallback,
                onDismiss = DialogLambda(dialog, 24),
            )
        )
        // It is shown in this fragment's child manager and tagged with the class name.
        dialog.showDialog(childFragmentManager, LevelsFragment::class.simpleName)
    }

    companion object {
        @JvmField
        val screenFactory = FragmentFactory(15, 0)
    }
}
