/*
 * Shows anniversary missions in a three-column grid over a background colour taken from the state.
 * onViewCreated gets the action processor from a per-fragment component and registers render on
 * the view lifecycle. The grid adapter and the header button both send their actions to that
 * processor through the component's mappers. An Empty state leaves the screen as it was.
 */
package ru.av.avanniversary.screens.missions.view

import actionowner.ActionProcessorOwner
import app.events2.ActionProcessor
import actions.MappingActionProcessor
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.FragmentMissionsGridBinding
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import anniversary.missions.AnniversaryMissionAdapter
import app.anniversary4.BackgroundMissions
import app.anniversary4.BaseMissions
import app.model2.AvAnniversaryDetailsScreenArguments
import androidx.core.os.BundleCompat
import missionscomponent.MissionsComponent
import missionscomponent.MissionsComponentImpl
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

class MissionsGridFragment : BaseFragment(
    layoutId = R.layout.fragment_missions_grid,
    topViewId = R.id.appBarLayoutMissionsGrid
), ActionProcessorOwner {
    override lateinit var actionProcessor: ActionProcessor
    /**
     * Built once per fragment instance and kept when the view is recreated.
     */
    private val componentHolder: MissionsComponent by lazy { MissionsComponentImpl(this) }

    val binding: FragmentMissionsGridBinding by viewBinding(FragmentMissionsGridBinding::bind)

    /**
     * Read once on first access; it throws if the arguments or the parcelable under this key are
     * missing.
     */
    val screenArguments: AvAnniversaryDetailsScreenArguments by lazy(LazyThreadSafetyMode.NONE) {
        BundleCompat.getParcelable(
            requireArguments(),
            "ru.av.avanniversary.screens.missions.view.MissionsGridFragment.ARGUMENTS",
            AvAnniversaryDetailsScreenArguments::class.java,
        )!!
    }

    /**
     * Created on first access, which in onViewCreated comes after actionProcessor is assigned;
     * reading it earlier throws because the lateinit is still unset. Later views reuse the same
     * instance.
     */
    val adapter: AnniversaryMissionAdapter by lazy {
        AnniversaryMissionAdapter(MappingActionProcessor(actionProcessor, MissionsComponentImpl.missionMapper))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val component = componentHolder as MissionsComponentImpl
        actionProcessor = component.actionProcessor()
        component.stateProvider()
            .lifecycle
            .observe(viewLifecycleOwner, ::render)

        with(binding) {
            rvList.run {
                // Three columns per row, with the decoration below adding the configured vertical
                // gap between rows.
                layoutManager = GridLayoutManager(context, 3)
                adapter = this@MissionsGridFragment.adapter

                val spacing = DividerConfig(context.resources)
                spacing.verticalSpacing = spacing.pixels(R.dimen.missions_grid_items_vertical_spacing)
                addItemDecoration(DividerItemDecoration(spacing))
            }

            vBtn.actionProcessor = MappingActionProcessor(actionProcessor, MissionsComponentImpl.headerMapper)
        }
    }

    /** Draws the missions on their background (StateObserver's kind 1). */
    fun render(state: BaseMissions) {
        when (state) {
            is BackgroundMissions -> {
                with(binding) {
                    // The root and the list get the same colour, so the list shows no background
                    // of its own against the screen.
                    rootLayout.setBackgroundColor(state.backgroundColor)
                    rvList.setBackgroundColor(state.backgroundColor)
                }
                adapter.submitList(state.missions)
            }
            BaseMissions.Empty -> Unit
        }
    }
}
