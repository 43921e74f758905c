/*
 * Wraps one BenefitsCategoryType in a Parcelable data class so it can travel through Android
 * bundles.
 */
package app.benefits.category

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BenefitsCategoryScreenArguments(
    val type: BenefitsCategoryType
) : Parcelable
