package ru.av.feature.solmetec.screens.solmetec.view

import android.os.Bundle
import android.view.View

import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import analytics.params2.ScreenName
import app.di.factories.FeatureFactory
import additionaloptions.MultiTypeAdapter
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import errorhandler.ErrorHandlerModule
import errors.ErrorHandlerDelegate
import injection.ProfileFillingComponentImpl
import questionnaire.MessageEffectPublisher
import app.events8.ProfileQuestionnaireViewModel
import app.navigation4.ScreenRoute
import tracking.logEnterScreen
import ui.doOnApplyInsets
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import viewbinding.ChatBinding

import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R

class SolmeTecFragment :
    BaseFragment(R.layout.fragment_profile_filling, showBottomNavigation = true) {

    private val solmeTecComponent by lazy {
        FeatureFactory.createSolmeTecComponent(this)
    }
    private val binding by viewBinding(ChatBinding::bind, ViewBindingDelegates.emptyCallback)

    private lateinit var adapter: MultiTypeAdapter
    private lateinit var effectPublisher: MessageEffectPublisher
    private lateinit var viewModel: ProfileQuestionnaireViewModel
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val component = solmeTecComponent as ProfileFillingComponentImpl
        // The view model handles the adapter's item callbacks.
        adapter = MultiTypeAdapter(component.viewModel(), 12)
        effectPublisher = component.effectPublisherProvider.get()
        viewModel = component.viewModel()
        val fragmentManager = component.fragment.childFragmentManager
        // Null check on the provided fragment manager
        dagger.internal.Preconditions.checkNotNull(fragmentManager)
        val errorHandler = component.errorHandlerProvider.get()
        errorHandlerDelegate = ErrorHandlerModule.provideErrorHandlerDelegate(
            component.themeProvider,
            fragmentManager,
            errorHandler
        )

        with(binding) {
            // The app bar and list take only side insets; the input row takes the bottom inset so
            // it is not covered.
            appbar.doOnApplyInsets { insetView, insets ->
                insetView.updatePadding(left = insets.left, right = insets.right)
            }
            recyclerViewMessages.doOnApplyInsets { insetView, insets ->
                insetView.updatePadding(left = insets.left, right = insets.right)
            }
            layoutInput.doOnApplyInsets { insetView, insets ->
                insetView.updatePadding(bottom = insets.bottom)
            }
        }

        with(binding) {
            toolbarChat.setNavigationOnClickListener { popFragmentFromStack() }

            recyclerViewMessages.run {
                // Inside run, a bare adapter would mean RecyclerView.adapter; the qualifier picks
                // the fragment's field.
                adapter = this@SolmeTecFragment.adapter

                val dividerConfig = DividerConfig(context.resources)
                // The same spacing is used at both start and end of each divider.
                val sideSpacing = dividerConfig.pixelSize(R.dimen.spacings_16)
                dividerConfig.spacingStart = sideSpacing
                dividerConfig.spacingEnd = sideSpacing
                addItemDecoration(DividerItemDecoration(dividerConfig))
            }

            ivSend.setOnClickListener {
                // Text is read before clear() empties it; a null text becomes "", and an empty
                // message is still sent.
                val content = editTextMessage.text?.toString().orEmpty()
                editTextMessage.text?.clear()
                viewModel.sendMessage(content)
            }

            // Any insertion, wherever it lands, scrolls the list to position 0.
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    recyclerViewMessages.scrollToPosition(0)
                }
            })

            tvUploadAgain.setOnClickListener {
                findNavController().popBackStack()
            }
        }

        // Logged on every onViewCreated, including when the view is recreated.
        logEnterScreen(ScreenRoute(ScreenName.CONNECTION_CHAT))

        viewModel.lifecycle.observe(viewLifecycleOwner) { state ->
            adapter.submitList(state.messages)
        }

        viewModel.effects.observeEffects(viewLifecycleOwner) { effect ->
            when (effect) {
                is MessageEffect.OpenOrderHistory -> findNavController().popBackStack()
                is MessageEffect.ShowErrorImageMessage -> errorHandlerDelegate.showError(effect.error)
            }
        }

        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    companion object
}
