/*
 * Shows bonus statistics as a list, with a shimmer placeholder, a toolbar title and an optional
 * right button. It sends clicks to the view model and reacts to its one-shot effects by
 * navigating, showing toasts, copying text or closing. onViewCreated sets things up in order: the
 * view model and adapter, the error delegate, the clicks, then the state observer and the effect
 * observer, and errors are bound last. State goes to BonusStatisticsObserver kind 0, and effects
 * not handled here go to kind 1.
 */
package ru.av.feature.telretec.screens.bonus.view

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.events2.EventHandler
import ru.av.feature.telretec.screens.BonusTransactionsAdapter
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import telretec.di.BonusStatisticsComponentImpl as BonusStatisticsComponent
import telretec.BonusStatisticsObserver
import statistics.StatisticsButtonClick
import app.bonus.statistics.BonusStatisticsViewModel
import errorhandling.ErrorHandlerDelegateFactory as ErrorBindersDelegate
import errors.ErrorHandlerDelegate as ErrorBinderDelegate
import java.io.Closeable
import adapter.FactoryListAdapter
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentBonusStatisticsBinding
import ru.av.vkusomania.R
import search.SearchScreen
import checks.NullChecks.checkProvided as requireProvided
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

class BonusStatisticsFragment : BaseFragment(R.layout.fragment_bonus_statistics), SearchScreen {

    private val component by lazy { BonusStatisticsComponent.create(this) }
    val binding by viewBinding({ fragment: BonusStatisticsFragment -> FragmentBonusStatisticsBinding.bind(fragment.requireView()) },
        ViewBindingDelegates.emptyCallback
    )

    lateinit var errorHandlerDelegate: ErrorBinderDelegate
    lateinit var adapter: FactoryListAdapter

    /**
     * Returns the lateinit viewModel, so calling it before onViewCreated throws.
     */
    override fun provideActionProcessor(): EventHandler = viewModel

    lateinit var viewModel: BonusStatisticsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = component.viewModel
        // A new adapter is made for each created view, and the list below takes it as its adapter.
        adapter = BonusTransactionsAdapter(component.viewModel)

        val fragmentManager = component.fragment.childFragmentManager
        requireProvided(fragmentManager)
        errorHandlerDelegate = ErrorBindersDelegate.create(
            component.appDependency,
            fragmentManager,
            component.errorBinderProvider.get()
        )

        with(binding) {
            statisticsContent.adapter = adapter
            buttonSortPeriod.setOnClickListener { onPeriodButtonClick() }
            exampleRightButton.setOnClickListener {
                // Finds the first FetchNextPageBonusFactory.Item in the shown list. If no such
                // item exists, or its allowLoadNextPage is false, the click does nothing.
                adapter.currentList.firstOrNull { item ->
                    item is FetchNextPageBonusFactory.Item
                }?.let { item ->
                    if ((item as FetchNextPageBonusFactory.Item).allowLoadNextPage) {
                        viewModel.processAction(
                            BonusStatisticsAction.FetchNextPageBonusStatistics
                        )
                    }
                }
            }

            // Registered inside with(binding), so the lambda can reach toolbar and
            // exampleRightButton directly.
            viewModel.state.observe(viewLifecycleOwner) { state ->
                // The page's views and rows (the state observer's kind 0).
                BonusStatisticsObserver(this@BonusStatisticsFragment, 0).onChanged(state)
                // The placeholder shows only while loading with no content; with inProgress true
                // and rows already shown, it stays hidden and the list stays visible.
                setShimmerVisible(state.inProgress && state.isEmpty())
                toolbar.title = state.title
                // Hidden when titleRightButton is null; the text is still assigned in that case.
                exampleRightButton.isVisible = state.titleRightButton != null
                exampleRightButton.text = state.titleRightButton
            }
        }

        viewModel.effects.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                // The safe cast makes this a no-op when the activity is not Closeable, while
                // CloseUserScreen below always finishes it.
                BonusStatisticsEffect.Common.CloseModuleScreen -> {
                    (requireActivity() as? Closeable)?.close()
                }
                is BonusStatisticsEffect.Common.ShowMessage -> {
                    showToast(effect.message)
                }
                is BonusStatisticsEffect.Common.CopyText -> {
                    // The text is copied under the BONUS_CODE label, then the same text is put
                    // into the toast string.
                    copyText(label = BONUS_CODE, text = effect.text)
                    showToast(getString(R.string.copied_to_clipboard_android, effect.text))
                    vibrate()
                }

                BonusStatisticsEffect.Internal.CloseUserScreen -> {
                    requireActivity().finish()
                }
                BonusStatisticsEffect.Internal.ToShowYourCard -> {
                    // Each NavController.navigate(id) throws IllegalArgumentException when the id
                    // is not reachable from the current destination.
                    findNavController().navigate(R.id.action_bonus_statistics_screen_to_card_screen)
                }

                BonusStatisticsEffect.Loader.ToLogin -> {
                    findNavController().navigate(R.id.toLoginFragment)
                }
                BonusStatisticsEffect.Loader.ShowBonuses -> {
                    findNavController().navigate(R.id.toTelreTecFragment)
                }
                BonusStatisticsEffect.Loader.ShowMainBonuses -> {
                    findNavController().navigate(R.id.toMainTelreTecFragment)
                }
                BonusStatisticsEffect.Loader.ToCityAndTeldeLio -> {
                    findNavController().navigate(R.id.toCityAndTeldeLioFragment)
                }
                BonusStatisticsEffect.Loader.ShowMainMenu -> {
                    findNavController().navigate(R.id.toMainMenuFragment)
                }
                BonusStatisticsEffect.Loader.ShowYourCard -> {
                    findNavController().navigate(R.id.toCardFragment)
                }
                is BonusStatisticsEffect.Loader.ShowErrorMessage -> {
                    // Shown with Toast directly, whereas ShowMessage goes through showToast.
                    Toast.makeText(requireContext(), effect.message, Toast.LENGTH_SHORT).show()
                }
                // The period dialog's effects (the state observer's kind 1).
                else -> BonusStatisticsObserver(this@BonusStatisticsFragment, 1).onChanged(effect)
            }
        }
        // Errors are bound to viewLifecycleOwner, like the observers above.
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    /** The period button opens the period dialog (the merged ClickListener's kind 24). */
    fun onPeriodButtonClick() {
        // Sent through handle, while the next-page request above goes through processAction.
        viewModel.handle(StatisticsButtonClick)
    }

    fun setShimmerVisible(isVisible: Boolean) {
        with(binding) {
            if (isVisible) {
                // The shimmer is started or stopped before the visibility changes, so a hidden
                // skeleton is never left shimmering.
                skeleton.startShimmer()
            } else {
                skeleton.stopShimmer()
            }
            skeleton.isVisible = isVisible
        }
    }

    companion object {
        /**
         * Clipboard label used for copied bonus text.
         */
        private const val BONUS_CODE = "BONUS_CODE"
    }
}
