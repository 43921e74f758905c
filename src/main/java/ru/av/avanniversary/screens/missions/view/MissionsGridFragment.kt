package ru.av.avanniversary.screens.missions.view

import actionowner.ActionProcessorOwner
import app.events2.ActionProcessor
import actions.MappingActionProcessor
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import ru.av.core.viewbindingpropertydelegate.viewBinding
import bindinglambdas.BindingLambda
import bindings.FragmentMissionsGridBinding
import companions.FragmentCompanion
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import fragmentlambdas.ArgumentsInitializer
import app.observers2.StateObserver
import missionsadapter.MissionsAdapter
import missionscomponent.MissionsComponent
import missionscomponent.MissionsComponentImpl
import missionslambdas.MissionsLazyInitializer
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R

class MissionsGridFragment : BaseFragment(
    layoutId = R.layout.fragment_missions_grid,
    appBarLayoutId = R.id.appBarLayoutMissionsGrid
), ActionProcessorOwner {
    override lateinit var actionProcessor: ActionProcessor
    /**
     * This is created lazily on first access in onViewCreated. The cast there throws for any other
     * MissionsComponent.
     */
    private val componentHolder: MissionsComponent by lazy(MissionsLazyInitializer(this, 1))

    private val binding: FragmentMissionsGridBinding by viewBinding(BindingLambda(12),
        ViewBindingDelegates.emptyCallback,
    )

    private val screenArguments by lazy(
        LazyThreadSafetyMode.NONE,
        ArgumentsInitializer(2, this, "ru.av.avanniversary.screens.missions.view.MissionsGridFragment.ARGUMENTS"),
    )

    private val adapter: MissionsAdapter by lazy(MissionsLazyInitializer(this, 0))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val component = componentHolder as MissionsComponentImpl
        actionProcessor = component.actionProcessor()
        // Observed on the view lifecycle, so a recreated view registers a fresh observer and the
        // old one is dropped.
        component.stateProvider()
            .state()
            .observe(
                viewLifecycleOwner,
                StateObserver(this@MissionsGridFragment, 1)
            )

        with(binding) {
            rvList.run {
                // The grid always has three columns, whatever the screen width.
                layoutManager = GridLayoutManager(context, 3)
                // Inside rvList.run, `adapter` is the RecyclerView's property, so the fragment's
                // lazy adapter must be named explicitly.
                adapter = this@MissionsGridFragment.adapter

                val spacing = DividerConfig(context.resources)
                // Only the vertical gap between rows is configured on this decoration.
                spacing.verticalSpacing = spacing.pixels(R.dimen.missions_grid_items_vertical_spacing)
                addItemDecoration(DividerItemDecoration(spacing))
            }

            vBtn.setActionProcessor(
                MappingActionProcessor(actionProcessor, BindingLambda.missionsHeaderMapper)
            )
        }
    }

    companion object {
        @JvmField
        val screenCompanion = FragmentCompanion(15, 0)
    }
}
