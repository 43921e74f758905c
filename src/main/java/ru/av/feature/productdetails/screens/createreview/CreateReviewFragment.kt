/*
 * Sets up the review-writing screen once its view exists. A component built lazily from the
 * arguments bundle supplies the view model. The screen then sends rating and comment changes to
 * the view model as actions, and observes the view model's lifecycle and component streams with
 * observers that receive this fragment. The moderation-document line is built as one text in which
 * only the trailing link part is clickable. The arguments must be set before onViewCreated,
 * because reaching the component first resolves them.
 */
package ru.av.feature.productdetails.screens.createreview

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.widget.doAfterTextChanged
import review.arguments.CreateReviewScreenArguments
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentCreateReviewBinding
import ru.av.vkusomania.R
import app.createreview.ClickableLinkSpan
import app.createreview.CreateReviewClickListener
import app.createreview.CreateReviewObserver
import app.createreview.CreateReviewViewModel
import app.createreview.FarmerInfoUiModel
import app.createreview.SaveWritingData
import app.review.di.CreateReviewComponent
import app.review.di.CreateReviewComponentImpl

internal class CreateReviewFragment :
    BaseFragment(R.layout.fragment_create_review) {

    /**
     * Built on first use in onViewCreated; reading it resolves args, so it cannot be reached
     * before the fragment has its arguments.
     */
    private val component: CreateReviewComponent by lazy {
        CreateReviewComponent.create(this, args)
    }

    internal val binding: FragmentCreateReviewBinding by viewBinding(FragmentCreateReviewBinding::bind, ViewBindingDelegates.emptyCallback)

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: CreateReviewViewModel

    var isFirstRender = true

    /**
     * The double bang throws NullPointerException if the bundle has no parcelable under this key;
     * NONE skips locking, and here it is only read from onViewCreated.
     */
    private val args: CreateReviewScreenArguments by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<CreateReviewScreenArguments>("KEY_CREATE_REVIEW_ARGUMENTS")!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model comes from the screen's graph (the tree built it here from its Dagger
        // graph, absent from the build). The send button's and the window's insets handlers
        // (ViewBindingFactory, InsetsListener kind 25) are absent too: the layout keeps the button
        // above the keyboard.
        val injector = component as CreateReviewComponentImpl
        viewModel = injector.viewModel()

        val message = getString(R.string.product_create_review_document)
        val linkText = getString(R.string.product_create_review_document_href)

        binding.tvLinkToModerationDocument.apply {
            text = SpannableStringBuilder().apply {
                append(message)
                append(" ")
                append(linkText)
                // The span starts one character past the message, which skips the joining space,
                // and ends at the text's end. For a 10-character message and a 5-character link it
                // covers 11 to 16, which is just the link. Exclusive ends keep text inserted at
                // either edge out of the span.
                setSpan(
                    ClickableLinkSpan(this@CreateReviewFragment),
                    message.length + 1,
                    message.length + linkText.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        binding.tvLinkToModerationDocument.movementMethod = LinkMovementMethod.getInstance()

        binding.btnLeaveSearchReview.setOnClickListener(CreateReviewClickListener(this, 0))

        // The stars and the text go to the view model as they change.
        binding.ratingView.setOnRatingBarChangeListener { _, rating, _ -> viewModel.handleAction(FarmerInfoUiModel(rating.toInt())) }
        // The rating above is cut to a whole number by toInt, so 3.5 stars arrives as 3; here a
        // null Editable is sent as an empty string.
        binding.commentEdit.doAfterTextChanged { viewModel.handleAction(SaveWritingData(it?.toString().orEmpty())) }

        binding.buttonCreateReviewAddReview.setOnClickListener(CreateReviewClickListener(this, 1))

        // Tied to the view's lifecycle owner, so each new view registers its own observers and the
        // old ones go away with the old view.
        viewModel.lifecycle.observe(viewLifecycleOwner, CreateReviewObserver(this, 0))

        viewModel.component.observe(viewLifecycleOwner, CreateReviewObserver(this, 1)::onChanged)
    }

    companion object
}
