/*
 * Shows levels as a horizontal carousel in which a centred page snaps into place at 70% of the
 * screen width, with page dots and spacing on each side. The component, adapter and layout manager
 * come from LevelsFactory, and each is cast to its expected type. onViewCreated takes the action
 * processor, effects publisher and state holder from the component, and binds error handling to
 * the child fragment manager. It then routes state and effects to separate LevelsStateObserver
 * instances on the view lifecycle. showMessage opens a full-screen bottom sheet, and the bottom
 * bar's actions pass through levelsNavigationMapper.
 */
package ru.av.avanniversary.screens.levels.view

import actionowner.ActionProcessorOwner
import app.events2.ActionProcessor
import actions.MappingActionProcessor
import anniversary.levels.factory.LevelsFactory
import anniversary.levels.factory.LevelsStateObserver
import anniversary.levels.list.LevelsAdapter
import androidx.core.os.BundleCompat
import androidx.core.content.ContextCompat
import app.actions.NoPrizeAction
import app.events2.Action2
import app.levels2.LevelsScreenArguments
import app.navigation5.ActionBase
import app.navigation5.ActionDefault
import app.navigation5.ActionFirst
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.FragmentLevelsAndPrizesBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import bottomsheet.BottomSheetConfig
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import app.module.Effect
import app.module.Registrar
import errorhandling.ErrorHandlerDelegateFactory as ErrorBinders
import app.recyclerview.addPageIndicator
import dotsindicator.DotsIndicator
import dagger.internal.Preconditions
import levelscomponent.LevelsComponent
import levelscomponent.LevelsComponentImpl
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.presentation.recyclerview.CenterZoomLinearLayoutManager
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import app.store3.LifecycleHolder
import app.screen.MessageScreenArguments

class LevelsFragment : BaseFragment(
    layoutId = R.layout.fragment_levels_and_prizes,
    topViewId = R.id.frameLayoutToolbarContainer,
), ActionProcessorOwner {
    override lateinit var actionProcessor: ActionProcessor
    private lateinit var effectsPublisher: Registrar<Effect>
    private lateinit var stateProvider: LifecycleHolder<*>
    /**
     * Created on first access and kept for the fragment's lifetime; if the factory returns another
     * type, the cast fails with ClassCastException.
     */
    private val componentHolder: LevelsComponent by lazy { LevelsFactory(this, 2)() as LevelsComponent }

    /** The levels' programme, as LevelsScreen puts it. */
    val screenArguments: LevelsScreenArguments by lazy(LazyThreadSafetyMode.NONE) {
        BundleCompat.getParcelable(
            requireArguments(),
            "ru.av.avanniversary.screens.levels.screens.KEY_ARGUMENTS",
            LevelsScreenArguments::class.java,
        )!!
    }

    val binding: FragmentLevelsAndPrizesBinding by viewBinding(FragmentLevelsAndPrizesBinding::bind)

    /**
     * Built on first access and reused by every view this fragment creates; a factory result of
     * another type fails the cast.
     */
    val pagerAdapter: LevelsAdapter by lazy { LevelsFactory(this, 1)() as LevelsAdapter }

    /**
     * One snap helper serves every view the fragment creates and is re-attached to each new list.
     */
    private val snapHelper = LinearSnapHelper()

    /**
     * Holds the instance that the getter below builds through LevelsFactory when this is empty and
     * then returns on later reads.
     */
    private var layoutManagerHolder: CenterZoomLinearLayoutManager? = null

    val layoutManager: CenterZoomLinearLayoutManager
        get() = layoutManagerHolder
            ?: (LevelsFactory(this, 0)() as CenterZoomLinearLayoutManager).also { layoutManagerHolder = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The component's first read happens here, and the three values below are taken from it
        // again on each view creation.
        val component = componentHolder as LevelsComponentImpl
        actionProcessor = component.actionProcessor()
        effectsPublisher = component.effectsPublisher()
        stateProvider = component.stateProvider()

        val componentFragmentManager = component.fragment.childFragmentManager
        // Throws NullPointerException before the error binder is built if the component's fragment
        // has no child fragment manager.
        Preconditions.checkNotNull(componentFragmentManager)
        val errorBinder = ErrorBinders.create(
            null,
            componentFragmentManager,
            component.errorHandlerProvider.get(),
        )
        // Bound to viewLifecycleOwner, the same owner as the state and effect observers below.
        errorBinder.bindErrors(viewLifecycleOwner)

        // State and effects are both observed on the view lifecycle.
        stateProvider.lifecycle.observe(viewLifecycleOwner, LevelsStateObserver(this, 0)::onChanged)

        effectsPublisher.getComponent().observe(
            viewLifecycleOwner,
            LevelsStateObserver(this, 1)::onChanged,
        )

        with(binding) {
            bnvMain.actionProcessor = MappingActionProcessor(actionProcessor, levelsNavigationMapper)
            with(rvList) recycler@{
                snapHelper.attachToRecyclerView(this@recycler)

                // Side padding leaves the centred page 70% of the screen width
                val screenWidth = resources.displayMetrics.widthPixels.toFloat()
                // On a 1080 px screen, 0.7f × 1080 ≈ 756, so 1080 − 756 = 324, and 324 / 2 gives
                // 162 px on each side.
                val sidePadding = (screenWidth - 0.7f * screenWidth).toInt() / 2
                setPadding(sidePadding, paddingTop, sidePadding, paddingBottom)

                // Inside with(rvList), `layoutManager` means the RecyclerView's own property, so
                // the fragment's lazy instance must be named explicitly. Each new view gets a new one.
                layoutManagerHolder = null
                layoutManager = this@LevelsFragment.layoutManager
                adapter = pagerAdapter
                // The dots under the pages sit this far above the list's bottom.
                val bottomOffset = resources.getDimensionPixelSize(R.dimen.anniversary_levels_pageindicator_bottom_offset)
                addPageIndicator(
                    DotsIndicator(
                        resources.getDimensionPixelSize(R.dimen.spacings_8),
                        resources.getDimensionPixelSize(R.dimen.page_indicator_default_radius),
                        ContextCompat.getColor(context, R.color.grey_90),
                        ContextCompat.getColor(context, R.color.grey_30),
                        bottomOffset,
                        bottomOffset,
                    )
                )

                // Start and end spacing use one dimension, so each page has the same gap on both
                // sides.
                val spacing = DividerConfig(context.resources)
                val carouselSpacing = spacing.pixels(R.dimen.presents_carousel_spacing)
                spacing.startSpacing = carouselSpacing
                spacing.endSpacing = carouselSpacing
                addItemDecoration(DividerItemDecoration(spacing))
            }
        }
    }

    fun showMessage(
        arguments: MessageScreenArguments,
        action: (() -> Unit)?,
    ) {
        // The sheet is full screen and marked not cancelable, so its message buttons are meant to
        // be the way it closes.
        val config = BottomSheetConfig()
        config.isFullScreen = true
        config.isCancelable = false
        val dialog: BaseBottomSheetDialog = BaseBottomSheetDialog.newInstance(config)
        // Either button closes the sheet; the positive one runs the action first.
        dialog.setContentFragment(
            MessageFragment.createMessageFragment(
                arguments,
                onPositiveClick = { action?.invoke(); dialog.dismiss() },
                onNegativeClick = { dialog.dismiss() },
            )
        )
        // Shown in the child fragment manager, tagged with this class's simple name.
        dialog.showSheet(childFragmentManager, LevelsFragment::class.simpleName)
    }

    companion object {
        /** The bar's back button leaves the screen (the merged BindingLambda's levels mapper). */
        val levelsNavigationMapper: (Action2) -> Action2 = { action ->
            when (action as ActionBase) {
                // An action that is not an ActionBase fails the cast with ClassCastException, and
                // any ActionBase other than these two throws NoWhenBranchMatchedException.
                ActionFirst, ActionDefault -> NoPrizeAction.INSTANCE
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
