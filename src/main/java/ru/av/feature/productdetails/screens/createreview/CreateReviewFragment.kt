package ru.av.feature.productdetails.screens.createreview

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.e_2
import androidx.core.view.ViewCompat
import review.arguments.CreateReviewScreenArguments
import app.events2.CarouselActionHandler
import eg.applyInsets
import app.module.EffectObserver
import app.binding2.ViewBindingFactory
import app.callbacks2.InsetsListener
import app.processing2.ReviewEventAcceptor
import app.common2.CreateReviewUseCase
import orderhistory.adapter.ActionClickListener
import missions.CreateReviewViewModelFactory
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.feature.productdetails.databinding.FragmentCreateReviewBinding
import ru.av.vkusomania.R
import sj0.DependencyContainer
import app.createreview.ClickableLinkSpan
import app.createreview.CreateReviewClickListener
import app.createreview.CreateReviewObserver
import app.createreview.CreateReviewViewModel
import ya.checkNotNullFromComponent
import ya.checkNotNullFromProvides
import app.review.di.CreateReviewComponent
import app.review.di.CreateReviewComponentImpl

internal class CreateReviewFragment :
    BaseFragment(R.layout.fragment_create_review) {

    /**
     * Built on first access, which reads args, so the fragment must already have its arguments.
     */
    private val component: CreateReviewComponent by lazy {
        CreateReviewComponent.create(this, args)
    }

    private val binding by viewBinding(FragmentCreateReviewBinding::bind)

    private lateinit var viewModel: CreateReviewViewModel

    var isFirstRender = true

    /**
     * The `!!` throws if the bundle lacks this key, so the fragment must always be created with
     * arguments under "KEY_CREATE_REVIEW_ARGUMENTS".
     */
    private val args: CreateReviewScreenArguments by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<CreateReviewScreenArguments>("KEY_CREATE_REVIEW_ARGUMENTS")!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Creates the view model from the component's dependencies
        val injector = component as CreateReviewComponentImpl
        val fragment = injector.fragment
        val screenArguments = injector.screenArguments
        val navController = injector.navController
        val dependencies = injector.dependencies as DependencyContainer
        val screenProvider = dependencies.screenProvider()
        val createReviewUseCase = CreateReviewUseCase(dependencies.productRepository())
        val reviewEventAcceptor: ReviewEventAcceptor = dependencies.reviewEventProvider.get()
        checkNotNullFromComponent(reviewEventAcceptor)
        val factory = CreateReviewViewModelFactory(
            fragment,
            screenArguments,
            navController,
            createReviewUseCase,
            reviewEventAcceptor,
            screenProvider
        )
        // The view model is kept in the component fragment's ViewModelStore, so it outlives a
        // single view of this screen.
        val createdViewModel = e_2(fragment.viewModelStore, factory, 0).m(CreateReviewViewModel::class.java)
        checkNotNullFromProvides(createdViewModel)
        viewModel = createdViewModel

        binding.buttonCreateReviewAddReview.applyInsets(ViewBindingFactory.addReviewButtonInsets)

        // The listener sits on the activity's decor view, which outlives this fragment, and it
        // holds this fragment, so onPause removes it.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().window.decorView, InsetsListener(this, 25))

        val message = getString(R.string.product_create_review_document)
        val linkText = getString(R.string.product_create_review_document_href)

        binding.tvLinkToModerationDocument.apply {
            text = SpannableStringBuilder().apply {
                append(message)
                append(" ")
                append(linkText)
                // The span starts after the message and the one space appended before the link.
                // For example, a 10-char message and a 5-char link give offsets 11 to 16, which
                // cover exactly the link text.
                setSpan(
                    ClickableLinkSpan(this@CreateReviewFragment),
                    message.length + 1,
                    message.length + linkText.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // Without LinkMovementMethod, taps are not routed to ClickableLinkSpan and the link text
        // does nothing.
        binding.tvLinkToModerationDocument.movementMethod = LinkMovementMethod.getInstance()

        binding.btnLeaveSearchReview.setOnClickListener(CreateReviewClickListener(this, 0))

        binding.rbRating.setOnClickListener(ActionClickListener(2, this, binding))

        binding.buttonCreateReviewAddReview.setOnClickListener(CreateReviewClickListener(this, 1))

        binding.carousalPhoto.setActionProcessor(CarouselActionHandler(viewModel, ViewBindingFactory.photoActionMapper))

        // Both observers are bound to the view lifecycle, so they are dropped when the view is
        // destroyed and added again on the next onViewCreated.
        viewModel.states.observe(viewLifecycleOwner, CreateReviewObserver(this, 0))

        (viewModel.effects as EffectObserver).observe(viewLifecycleOwner, CreateReviewObserver(this, 1))
    }

    override fun onPause() {
        super.onPause()

        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().window.decorView, null)
    }

    companion object
}
