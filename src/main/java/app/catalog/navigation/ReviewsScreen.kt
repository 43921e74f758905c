/*
 * Navigation step that opens ReviewsFragment for one product code, wrapping the code in
 * ReviewsScreenArguments when the fragment is built. Only the raw code string is parcelled.
 * Restoring the step therefore rebuilds the same arguments on the next getFragment call.
 */
package app.catalog.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import review.arguments.ReviewsScreenArguments
import ru.av.feature.productdetails.screens.reviews.ReviewsFragment

internal class ReviewsScreen(
    private val productCode: String
) : FragmentChainStep() {

    override fun getScreenClass() = ReviewsFragment::class

    override fun getFragment(): Fragment {
        // The arguments object is created anew from productCode on each call rather than stored in
        // the step.
        val args = ReviewsScreenArguments(productCode)
        val fragment = ReviewsFragment()
        FragmentArgsUtil.putArguments(fragment, "KEY_REVIEWS_ARGUMENTS" to args)
        return fragment
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewsScreen> = object : Parcelable.Creator<ReviewsScreen> {
            override fun createFromParcel(source: Parcel): ReviewsScreen =
                ReviewsScreen(productCode = source.readString()!!)

            override fun newArray(size: Int): Array<ReviewsScreen?> = arrayOfNulls(size)
        }
    }
}
