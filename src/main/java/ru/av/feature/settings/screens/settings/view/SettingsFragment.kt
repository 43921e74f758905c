package ru.av.feature.settings.screens.settings.view

import app.events2.EventHandler
import adapter.ItemDiffCallback
import app.ui.adapter2.ViewTypeAdapter
import analytics.params2.ScreenName
import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.fragment.app.commit
import common.createErrorHandlerDelegate
import app.module.Registrar
import app.effects2.ErrorHandlerBinder
import checks.NullChecks
import app.settings3.Marker
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentSettingsBinding
import ru.av.vkusomania.R
import search.SearchScreen
import settings.screen.SettingsViewModelProvider
import settingsdi.SettingsViewModelProviderImpl
import shimmer2.ShimmerAdapterSwitcher
import app.store3.LifecycleHolder
import uikit.applyInsets
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

/**
 * Settings screen. Its fields are filled in onViewCreated, not at construction, so the lateinit
 * members can only be read after the view exists.
 */
internal class SettingsFragment :
    BaseFragment(
        R.layout.fragment_settings,
        toolbarId = R.id.toolbar,
        recyclerViewId = R.id.recyclerSettings,
    ),
    SearchScreen,
    BottomSheetFragment {
    private lateinit var effectsPublisher: Registrar<*>
    override lateinit var actionProcessor: EventHandler
    private lateinit var stateProvider: LifecycleHolder
    private lateinit var adapter: ViewTypeAdapter
    private lateinit var marker: Marker
    private lateinit var errorHandlerDelegate: ErrorHandlerBinder
    /**
     * Held only while a view exists. It is cleared in onDestroyView so the fragment keeps no
     * reference to a destroyed RecyclerView.
     */
    private var shimmerAdapterSwitcher: ShimmerAdapterSwitcher? = null
    private val binding: FragmentSettingsBinding by viewBinding(
        { fragment: SettingsFragment -> FragmentSettingsBinding.bind(fragment.requireView()) },
        ViewBindingDelegates.emptyCallback,
    )

    private val screenNavigator: ScreenNavigator =
        ScreenNavigator(
            screenName = ScreenName.SETTINGS,
        )

    /**
     * Built on first access, which happens in onViewCreated. A recreated view reuses the same
     * provider.
     */
    private val settingsViewModelProvider: SettingsViewModelProvider by lazy {
        SettingsViewModelProvider.create(this)
    }

    override fun sendScreenEvent() {
        screenNavigator.navigate()
    }

    override fun onDestroyView() {
        this.shimmerAdapterSwitcher = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        v: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(v, savedInstanceState)

        // The cast assumes create returns the Impl. Any other implementation throws
        // ClassCastException here.
        val component = settingsViewModelProvider as SettingsViewModelProviderImpl
        this.effectsPublisher = component.viewModel()
        this.actionProcessor = component.viewModel()
        this.stateProvider = component.viewModel()
        this.adapter = ViewTypeAdapter(ItemDiffCallback(), component.viewModel())
        this.marker = component.marker
        val fragmentManager = component.fragment.childFragmentManager
        // The provided child fragment manager must not be null
        NullChecks.checkNotNullFromProvides(fragmentManager)
        this.errorHandlerDelegate =
            createErrorHandlerDelegate(
                component.errorHandlerDelegateFactory,
                fragmentManager,
                component.errorHandlerProvider.get(),
            )

        binding.run {
            this.recyclerSettings.adapter = this@SettingsFragment.adapter
            this@SettingsFragment.shimmerAdapterSwitcher =
                com.bumptech.glide.d_2.h(this.recyclerSettings, R.layout.item_switch_setting, 16, 4)
            this@SettingsFragment.shimmerAdapterSwitcher?.start()
        }

        applyInsets(binding.recyclerSettings) { view, insets ->
            view.updatePadding(bottom = insets.bottom)
        }

        // Tied to the view lifecycle rather than the fragment's, so a recreated view does not
        // stack a second observer.
        this.stateProvider.getFlow().observe(this.viewLifecycleOwner) { state ->
            adapter.submitList(state.items)
        }

        // Every effect, whatever it carries, dismisses the receipt confirmation dialog.
        this.effectsPublisher.effectsPublisher.observeIn(owner = this.viewLifecycleOwner) {
            dismissReceiptConfirmationDialog()
        }

        this.errorHandlerDelegate.bindToLifecycle(owner = this.viewLifecycleOwner)
    }

    /**
     * Does nothing when no fragment with this tag is attached, so repeated effects are harmless.
     * The tag must match the one used when the dialog was added to childFragmentManager.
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
