package ru.av.feature.telretec.screens.bonus.view

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.events2.EventHandler
import ru.av.feature.telretec.screens.BonusTransactionsAdapter
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import telretec.di.BonusStatisticsComponentImpl as TelreTecComponent
import telretec.TelreTecObserver
import statistics.StatisticsButtonClick
import app.bonus.statistics.TelreTecViewModel
import errorhandling.ErrorHandlerDelegateFactory as ErrorBindersDelegate
import errors.ErrorHandlerDelegate as ErrorBinderDelegate
import java.io.Closeable
import adapter.FactoryListAdapter
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentBonusStatisticsBinding as FragmentTelreTecBinding
import ru.av.vkusomania.R
import search.SearchScreen
import checks.NullChecks.checkProvided as requireProvided
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

class TelreTecFragment : BaseFragment(R.layout.fragment_bonus_statistics), SearchScreen {

    private val component by lazy { TelreTecComponent.create(this) }
    val binding by viewBinding({ fragment: TelreTecFragment -> FragmentTelreTecBinding.bind(fragment.requireView()) },
        ViewBindingDelegates.emptyCallback
    )

    lateinit var errorHandlerDelegate: ErrorBinderDelegate
    lateinit var adapter: FactoryListAdapter

    /**
     * This reads the lateinit viewModel, so any access before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    override fun provideActionProcessor(): EventHandler = viewModel

    lateinit var viewModel: TelreTecViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = component.viewModel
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
            // The next page is requested only if the list holds a FetchNextPageBonusFactory.Item,
            // and only the first such item's allowLoadNextPage decides. With no such item, the
            // click does nothing.
            exampleRightButton.setOnClickListener {
                adapter.currentList.firstOrNull { item ->
                    item is FetchNextPageBonusFactory.Item
                }?.let { item ->
                    if ((item as FetchNextPageBonusFactory.Item).allowLoadNextPage) {
                        viewModel.processAction(
                            TelreTecAction.FetchNextPageTelreTec
                        )
                    }
                }
            }

            viewModel.state.observe(viewLifecycleOwner) { state ->
                // The page's views and rows (the state observer's kind 0).
                TelreTecObserver(this@TelreTecFragment, 0).onChanged(state)
                setShimmerVisible(state.inProgress && state.isEmpty())
                toolbar.title = state.title
                // A null titleRightButton hides the button, and setting the text to null clears
                // it.
                exampleRightButton.isVisible = state.titleRightButton != null
                exampleRightButton.text = state.titleRightButton
            }
        }

        viewModel.effects.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                TelreTecEffect.Common.CloseModuleScreen -> {
                    (requireActivity() as? Closeable)?.close()
                }
                is TelreTecEffect.Common.ShowMessage -> {
                    showToast(effect.message)
                }
                is TelreTecEffect.Common.CopyText -> {
                    // The clipboard entry is labelled BONUS_CODE. The toast repeats the copied
                    // text, then the device vibrates as confirmation.
                    copyText(label = BONUS_CODE, text = effect.text)
                    showToast(getString(R.string.copied_to_clipboard_android, effect.text))
                    vibrate()
                }

                TelreTecEffect.Internal.CloseUserScreen -> {
                    requireActivity().finish()
                }
                TelreTecEffect.Internal.ToShowYourCard -> {
                    findNavController().navigate(R.id.action_bonus_statistics_screen_to_card_screen)
                }

                TelreTecEffect.Loader.ToLogin -> {
                    findNavController().navigate(R.id.toLoginFragment)
                }
                TelreTecEffect.Loader.ShowBonuses -> {
                    findNavController().navigate(R.id.toTelreTecFragment)
                }
                TelreTecEffect.Loader.ShowMainBonuses -> {
                    findNavController().navigate(R.id.toMainTelreTecFragment)
                }
                TelreTecEffect.Loader.ToCityAndTeldeLio -> {
                    findNavController().navigate(R.id.toCityAndTeldeLioFragment)
                }
                TelreTecEffect.Loader.ShowMainMenu -> {
                    findNavController().navigate(R.id.toMainMenuFragment)
                }
                TelreTecEffect.Loader.ShowYourCard -> {
                    findNavController().navigate(R.id.toCardFragment)
                }
                is TelreTecEffect.Loader.ShowErrorMessage -> {
                    // This effect shows a short Toast directly instead of going through showToast.
                    Toast.makeText(requireContext(), effect.message, Toast.LENGTH_SHORT).show()
                }
                // The period dialog's effects (the state observer's kind 1).
                else -> TelreTecObserver(this@TelreTecFragment, 1).onChanged(effect)
            }
        }
        // Errors are bound to viewLifecycleOwner, like the observers above.
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    /** The period button opens the period dialog (the merged ClickListener's kind 24). */
    fun onPeriodButtonClick() {
        viewModel.handle(StatisticsButtonClick)
    }

    /**
     * The shimmer animation is started or stopped together with visibility, so a hidden skeleton
     * does not keep animating.
     */
    fun setShimmerVisible(isVisible: Boolean) {
        with(binding) {
            if (isVisible) {
                skeleton.startShimmer()
            } else {
                skeleton.stopShimmer()
            }
            skeleton.isVisible = isVisible
        }
    }

    companion object {
        private const val BONUS_CODE = "BONUS_CODE"
    }
}
