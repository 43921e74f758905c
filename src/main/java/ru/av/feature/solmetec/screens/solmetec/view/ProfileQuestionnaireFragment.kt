/*
 * Shows the profile questionnaire as a message list with an input row, and routes the user's
 * answers to the view model. onViewCreated gets the view model and error handler from a lazily
 * built component, then sets up the adapter, the insets, the click listeners and the list spacing.
 * It then observes three sources on the view lifecycle: state, drawn by
 * ProfileQuestionnaireStateRenderer; effects, passed to processEffect; and the fragment's own
 * event stream, from which only DateAnswerPicked reaches the view model. Effects open the date
 * picker or non-cancelable bottom sheets, and the sheets' buttons send their results back to the
 * view model.
 */
package ru.av.feature.solmetec.screens.solmetec.view

import android.os.Bundle
import android.view.View

import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView

import app.di.factories.FeatureFactory
import additionaloptions.MultiTypeAdapter
import app.events8.DateAnswerPicked
import app.events8.FinishQuestionExitClicked
import app.events8.MessageFragmentActionWrapper
import app.events8.ProfileQuestionnaireViewModel
import app.events8.ShowConfirmErrorDialog
import app.events8.ShowDatePicker
import app.events8.ShowExitConfirmationDialog
import app.events8.TextAnswerPicked
import app.module.Effect
import app.solmetec.binding.ProfileQuestionnaireClickListener
import app.solmetec.binding.ProfileQuestionnaireStateRenderer
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import bottomsheet.BottomSheetConfig
import errorhandling.ErrorHandlerDelegateFactory
import errors.ErrorHandlerDelegate
import events.EventProvider
import events.LiveEventStream
import uikit.applyInsets
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.FragmentProfileFillingBinding
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import ru.av.widgets.datepicker.DatePickerDialog
import solmetec.DatePickerHandler
import solmetec.ProfileQuestionnaireViewModelProvider
import updates.CheckedResult
import updates.ClearEvent

import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R

/** The profile questionnaire: questions asked one after another as a conversation, answered below the list. */
class ProfileQuestionnaireFragment :
    BaseFragment(R.layout.fragment_profile_filling), EventProvider {

    private val profileQuestionnaireComponent by lazy {
        // The component is built on first access and then kept for the fragment's lifetime, so a
        // view recreated later reuses the same component.
        FeatureFactory(this, 19)()
    }
    val binding by viewBinding(FragmentProfileFillingBinding::bind, ViewBindingDelegates.emptyCallback)

    lateinit var adapter: MultiTypeAdapter
    lateinit var viewModel: ProfileQuestionnaireViewModel
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    /** What the date picker hands back. */
    private val events = LiveEventStream()

    override fun events(): LiveEventStream = events

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The factory result must implement ProfileQuestionnaireViewModelProvider, or this cast
        // throws ClassCastException.
        val component = profileQuestionnaireComponent as ProfileQuestionnaireViewModelProvider
        viewModel = component.getViewModel()
        // The adapter must exist before the recycler setup and the data observer below, because
        // both read it.
        adapter = MultiTypeAdapter(viewModel, MultiTypeAdapter.PROFILE_FILLING)
        val fragmentManager = childFragmentManager
        // Null check on the provided fragment manager
        dagger.internal.Preconditions.checkNotNull(fragmentManager)
        val errorHandler = component.errorHandler.get()
        // No theme provider is given here, only the child fragment manager and the error handler.
        errorHandlerDelegate = ErrorHandlerDelegateFactory.provideErrorHandlerDelegate(
            null,
            fragmentManager,
            errorHandler
        )

        with(binding) {
            // The app bar and the list take only the side insets, while the input row takes only
            // the bottom one, so the row clears the bottom system area.
            applyInsets(appbar) { insetView, insets ->
                insetView.updatePadding(left = insets.left, right = insets.right)
            }
            applyInsets(recyclerViewMessages) { insetView, insets ->
                insetView.updatePadding(left = insets.left, right = insets.right)
            }
            applyInsets(layoutInput) { insetView, insets ->
                insetView.updatePadding(bottom = insets.bottom)
            }
        }

        with(binding) {
            // The cross asks before leaving; the field's cover opens the date picker.
            toolbar.setNavigationOnClickListener(ProfileQuestionnaireClickListener(this@ProfileQuestionnaireFragment, 0))
            viewInputClicker.setOnClickListener(ProfileQuestionnaireClickListener(this@ProfileQuestionnaireFragment, 1))

            recyclerViewMessages.run {
                // The label is needed because inside run a bare adapter would mean the
                // RecyclerView's own property, not the fragment's.
                adapter = this@ProfileQuestionnaireFragment.adapter

                val dividerConfig = DividerConfig(context.resources)
                // The same spacings_16 value is used at both ends, so dividers are inset equally
                // from the start and the end.
                val sideSpacing = dividerConfig.pixels(R.dimen.spacings_16)
                dividerConfig.startSpacing = sideSpacing
                dividerConfig.endSpacing = sideSpacing
                addItemDecoration(DividerItemDecoration(dividerConfig))
            }

            // Each edit is checked against the current question (the renderer listens to the field);
            // send is enabled for a valid answer.
            sendButton.setOnClickListener {
                // A null text becomes an empty string, so an empty field still sends
                // TextAnswerPicked("").
                val content = inputView.getText()?.toString().orEmpty()
                viewModel.handle(TextAnswerPicked(content))
            }

            // Any insertion, wherever it lands, scrolls the list to its end.
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    // The list scrolls to the last item, not to the inserted range. For example,
                    // inserting 2 items into a list of 5 gives itemCount 7 and a scroll to
                    // position 6. After an insertion the count is at least 1, so the position is
                    // never negative.
                    recyclerViewMessages.scrollToPosition(adapter.itemCount - 1)
                }
            })
        }

        // A new renderer is created for each emitted state and gets the fragment to draw into.
        viewModel.lifecycle.observe(viewLifecycleOwner) { state -> ProfileQuestionnaireStateRenderer(this)(state) }

        viewModel.component.observe(viewLifecycleOwner) { effect -> processEffect(effect) }
        // Other event types on this stream are ignored here.
        events.observe(viewLifecycleOwner) { event -> if (event is DateAnswerPicked) viewModel.handle(event) }

        // The error binding uses the same view lifecycle as the observers above, so all of them
        // stop together in onDestroyView.
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    fun processEffect(effect: Effect) {
        val target = this
        // The when has no else branch, so effects of any other type do nothing here.
        when (effect) {
            is ShowDatePicker ->
                target.childFragmentManager.beginTransaction().apply {
                    // The dialog is added with no tag. Because it is on the child back stack, back
                    // pops it like a screen.
                    add(
                        DatePickerDialog(
                            DatePickerHandler(target),
                            effect.currentDate,
                            effect.maxDate,
                            effect.minDate
                        ),
                        null
                    )
                    addToBackStack(null)
                }.commit()
            // Leaving sends the answers given (the positive button) or drops them (the negative one).
            is ShowExitConfirmationDialog ->
                BaseBottomSheetDialog.newInstance(BottomSheetConfig().apply {
                    // The sheet is not cancelable, so the choice is left to its buttons.
                    this.isCancelable = false
                }).apply {
                    // The positive action sends a CheckedResult(false) wrapper and the negative
                    // one sends a ClearEvent(false) wrapper, each through
                    // MessageFragmentActionWrapper.
                    setContentFragment(
                        MessageFragment.createMessageFragment(
                            effect.arguments,
                            { target.viewModel.handle(MessageFragmentActionWrapper(CheckedResult(false))) },
                            { target.viewModel.handle(MessageFragmentActionWrapper(ClearEvent(false))) },
                        )
                    )
                }.showSheet(
                    target.childFragmentManager,
                    "MessageFragment"
                )
            is ShowConfirmErrorDialog ->
                BaseBottomSheetDialog.newInstance(BottomSheetConfig().apply {
                    this.isCancelable = false
                }).apply {
                    // Only a positive action is given, with null for the negative one, so the
                    // sheet's one way forward is the retry.
                    setContentFragment(
                        MessageFragment.createMessageFragment(
                            effect.arguments,
                            { target.retryConfirm(effect) },
                            null,
                        )
                    )
                }.showSheet(
                    target.childFragmentManager,
                    "MessageFragment"
                )
        }
    }

    /** Sends the answers again, as the final question's exit did. */
    fun retryConfirm(effect: ShowConfirmErrorDialog) {
        // The retry reuses the item carried by the failed confirmation, so the same answers are
        // sent again.
        viewModel.handle(FinishQuestionExitClicked(effect.item))
    }

    companion object
}
