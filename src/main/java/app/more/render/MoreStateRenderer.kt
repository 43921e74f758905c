package app.more.render

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding

import androidx.core.content.ContextCompat

import ru.av.feature.more.screens.more.view.MoreFragment
import ru.av.vkusomania.R

import app.more.state.ErrorState
import app.more.state.ProfileData
import app.more.state.MoreViewState

/**
 * As a function of MoreViewState, an instance can be passed wherever a state callback is expected;
 * all work goes through the receiver's binding, adapters and resources.
 */
class MoreStateRenderer(private val receiver: MoreFragment) : (MoreViewState) -> Unit {

    override fun invoke(state: MoreViewState) {
        receiver.run {
            when (state) {
                is ProfileData -> binding.run {
                    moreBraveLinView.isVisible = false
                    linearLayoutMoreData.isVisible = true
                    // A null isAuthorized leaves the button container and padding unchanged.
                    // Unauthorized users see the button container and get the empty-feed dimension
                    // as bottom padding, while authorized users get the default one.
                    state.isAuthorized?.let { isAuthorized ->
                        moreFrameLayoutButtonContainer.isVisible = !isAuthorized
                        if (!isAuthorized) {
                            val topPadding = resources.getDimensionPixelOffset(
                                R.dimen.bottom_padding_empty_feed
                            )
                            linearLayoutMoreData.setPadding(
                                linearLayoutMoreData.paddingLeft,
                                linearLayoutMoreData.paddingTop,
                                linearLayoutMoreData.paddingRight,
                                topPadding
                            )
                        } else {
                            val topPadding = resources.getDimensionPixelOffset(
                                R.dimen.bottom_padding_default
                            )
                            linearLayoutMoreData.setPadding(
                                linearLayoutMoreData.paddingLeft,
                                linearLayoutMoreData.paddingTop,
                                linearLayoutMoreData.paddingRight,
                                topPadding
                            )
                        }
                    }
                    moreFragmentAdapter.submitList(state.menuItems)
                    val banners = state.feedbackBanners
                    // isEmptyBanners is true for both null and empty, so items are set only for a
                    // non-empty list.
                    val isEmptyBanners = banners.isNullOrEmpty()
                    viewFeedbackBanners.run {
                        if (!isEmptyBanners) {
                            isVisible = true
                            setItems(state.feedbackBanners.orEmpty())
                        }
                    }
                    val rvContent = recyclerViewContent
                    val llBanners = frameLayoutBannersContainer
                    // Only a non-null empty list hides the banners and their container and gives
                    // the content list a spacings_20 top padding; a null list changes none of
                    // these.
                    if (banners != null && banners.isEmpty()) {
                        viewFeedbackBanners.isGone = true
                        frameLayoutBannersContainer.isGone = true
                        rvContent.updatePadding(top = resources.getDimensionPixelSize(R.dimen.spacings_20))
                    }
                    val socials = state.copywriteSocials
                    if (!socials.isNullOrEmpty()) {
                        socialsAdapter.submitList(socials) {
                            // The socials' skeleton goes once the list is committed (SwitchTask's kind 21).
                            if (socialsPlaceholder?.isSkeleton() == true) socialsPlaceholder?.showOriginal()
                        }
                    }
                    // Only an explicitly empty list hides the section; a missing one leaves it visible.
                    recyclerSocials.isGone = socials != null && socials.isEmpty()

                    // A null list leaves the banner view shown, and a non-empty one keeps the
                    // visibility set above.
                    viewFeedbackBanners.isGone = banners != null && banners.isEmpty()

                    val textViewCopyright = textViewCopyrights
                    val copyrights = state.copyrights
                    // Null or blank text hides the view, but the text is still assigned.
                    textViewCopyright.isGone = copyrights.isNullOrBlank()
                    textViewCopyright.text = copyrights
                    // Without a themeColor, the banner container and content list keep their
                    // current backgrounds.
                    state.themeColor?.let { color ->
                        llBanners.setBackgroundColor(color)
                        rvContent.setBackgroundColor(color)
                    }
                }

                is ErrorState -> binding.run {
                    linearLayoutMoreData.isVisible = false
                    val errorTitle = getString(state.titleRes)
                    // The error view is made visible last, after its title, description, icon and
                    // button text are set.
                    moreBraveLinView.run {
                        title = errorTitle
                        description = getString(state.messageRes)
                        icon = ContextCompat.getDrawable(requireContext(), state.iconRes)
                        button = getString(state.actionTextRes)
                        isVisible = true
                    }
                }
            }
        }
    }
}
