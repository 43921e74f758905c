/*
 * Navigation step that carries only a product code. getFragment wraps that code in an arguments
 * object, attaches it to a new CreateReviewFragment and returns the fragment.
 */
package app.catalog.navigation

import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import kotlinx.parcelize.Parcelize
import review.arguments.CreateReviewScreenArguments
import ru.av.feature.productdetails.screens.createreview.CreateReviewFragment

@Parcelize
internal class CreateReviewScreen(
    val productCode: String
) : FragmentChainStep() {

    override fun getScreenClass() = CreateReviewFragment::class

    override fun getFragment(): Fragment {
        // Only the plain productCode string is parceled with the step, and the arguments object is
        // rebuilt on every call.
        val reviewArguments = CreateReviewScreenArguments(productCode)
        val fragment = CreateReviewFragment()
        // Unlike the catalog steps, this one uses the short key KEY_CREATE_REVIEW_ARGUMENTS.
        FragmentArgsUtil.putArguments(fragment, "KEY_CREATE_REVIEW_ARGUMENTS" to reviewArguments)
        return fragment
    }

}
