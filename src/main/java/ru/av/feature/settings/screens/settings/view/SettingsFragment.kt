/*
 * Shows the settings list in a RecyclerView and displays 16 placeholder rows until real rows
 * arrive. onViewCreated takes the event handler, state holder, effect registrar and marker from
 * one provider cast to its implementation. It then binds, in order, the adapter, the skeleton, the
 * insets, the state and effect observers, and error handling, all on the view lifecycle. Each
 * state goes to the adapter and reveals the real rows once its list is non-empty, and each effect
 * first removes the receipt confirmation dialog. The skeleton reference is dropped in
 * onDestroyView so it does not outlive the view it was built on.
 */
package ru.av.feature.settings.screens.settings.view

import app.events2.EventHandler
import analytics.params2.ScreenName
import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.fragment.app.commit
import app.module.Registrar
import app.effects2.ErrorHandlerBinder
import checks.NullChecks
import app.settings3.Marker
import app.settings7.SettingsViewState
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentSettingsBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import settings.observers.SettingsFragmentObserver
import settings.screen.SettingsViewModelProvider
import settingsdi.SettingsViewModelProviderImpl
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import app.store3.LifecycleHolder
import uikit.applyInsets
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

internal class SettingsFragment :
    BaseFragment(
        R.layout.fragment_settings,
        topViewId = R.id.toolbar,
        bottomViewId = R.id.recyclerSettings,
    ),
    SearchScreen,
    BottomSheetFragment {
    private lateinit var effectsPublisher: Registrar<*>
    override lateinit var actionProcessor: EventHandler
    private lateinit var stateProvider: LifecycleHolder<SettingsViewState>
    internal lateinit var adapter: SettingsAdapter
    private lateinit var marker: Marker
    private lateinit var errorHandlerDelegate: ErrorHandlerBinder
    internal var shimmerAdapterSwitcher: Skeleton? = null
    internal val binding: FragmentSettingsBinding by viewBinding(
        { fragment: SettingsFragment -> FragmentSettingsBinding.bind(fragment.requireView()) },
        ViewBindingDelegates.emptyCallback,
    )

    private val screenNavigator: ScreenNavigator =
        ScreenNavigator(
            screenName = ScreenName.SETTINGS,
        )

    /**
     * Built on first access, which happens in onViewCreated; because it is a lazy on the fragment,
     * later view recreations reuse the same provider instance.
     */
    private val settingsViewModelProvider: SettingsViewModelProvider by lazy {
        SettingsViewModelProvider.create(this)
    }

    /**
     * Screen tracking is handed to a navigator whose screen name is fixed to SETTINGS.
     */
    override fun trackScreen() {
        screenNavigator.navigate()
    }

    /**
     * Clearing the skeleton here means hideLoading and the state observer's showOriginal call do
     * nothing until the next onViewCreated builds a new one.
     */
    override fun onDestroyView() {
        this.shimmerAdapterSwitcher = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        v: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(v, savedInstanceState)

        // The cast throws ClassCastException if create returns another implementation; the
        // concrete type is what exposes viewModel(), marker, fragment and errorHandlerProvider.
        val component = settingsViewModelProvider as SettingsViewModelProviderImpl
        // viewModel() is generic, so the declared type of each target field decides what it
        // returns for this and the next two assignments.
        this.effectsPublisher = component.viewModel()
        this.actionProcessor = component.viewModel()
        this.stateProvider = component.viewModel()
        this.adapter = SettingsAdapter(component.viewModel())
        this.marker = component.marker
        val fragmentManager = component.fragment.childFragmentManager
        // The provided child fragment manager must not be null
        NullChecks.checkNotNullFromProvides(fragmentManager)
        this.errorHandlerDelegate =
            ErrorHandlerBinder(
                fragmentManager,
                component.errorHandlerProvider.get(),
            )

        binding.run {
            this.recyclerSettings.adapter = this@SettingsFragment.adapter
            this@SettingsFragment.shimmerAdapterSwitcher =
                this.recyclerSettings.applySkeleton(R.layout.item_switch_setting, 16)
            // Placeholders are shown immediately, before the first state arrives.
            this@SettingsFragment.shimmerAdapterSwitcher?.showSkeleton()
        }

        // Only the bottom inset is applied, as padding, so the last rows can scroll clear of the
        // system bar.
        applyInsets(binding.recyclerSettings) { view, insets ->
            view.updatePadding(bottom = insets.bottom)
        }

        // An empty list keeps the placeholders visible but is still submitted, so the adapter ends
        // up empty behind them.
        this.stateProvider.lifecycle.observe(this.viewLifecycleOwner) { state ->
            // The loaded rows replace the placeholder rows.
            if (state.settingItemUiModels.isNotEmpty()) shimmerAdapterSwitcher?.showOriginal()
            adapter.submitList(state.settingItemUiModels)
        }

        // Every effect, whatever it carries, dismisses the receipt confirmation dialog; then the
        // effect's own observer carries it out (a new confirmation sheet, a snackbar, ...).
        val effectObserver = SettingsFragmentObserver(this, 1)
        this.effectsPublisher.component.observe(this.viewLifecycleOwner) {
            dismissReceiptConfirmationDialog()
            effectObserver.onChanged(it)
        }

        // Errors are bound last and scoped to the view lifecycle, so they stop with the view.
        this.errorHandlerDelegate.bindErrors(this.viewLifecycleOwner)
    }

    /** Swaps the placeholder rows for the loaded ones. */
    fun hideLoading() {
        shimmerAdapterSwitcher?.showOriginal()
    }

    /**
     * Finds the dialog by a fixed tag and removes it in its own transaction; when no fragment has
     * that tag nothing is committed, so calling this on every effect has no effect without a
     * dialog.
     */
    fun dismissReceiptConfirmationDialog() {
        val dialogTag = "ru.av.feature.settings.screens.settings.view.RECEIPT_CONFIRMATION_DIALOG_TAG"
        val fragment = childFragmentManager.findFragmentByTag(dialogTag)
        if (fragment != null) {
            childFragmentManager.commit {
                remove(fragment)
            }
        }
    }

    companion object
}
