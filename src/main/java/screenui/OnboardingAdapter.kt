package screenui

import android.view.ViewGroup
import adapter.BaseViewHolder
import adapter.DiffListAdapter
import app.onboarding5.OnboardingViewHolder

/** The onboarding pager's pages, a step each (the merged `binding2.AddressAdapter`'s kind 1, moved here). */
class OnboardingAdapter : DiffListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = OnboardingViewHolder(parent)
}
