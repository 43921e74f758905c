/*
 * Parcelable screen model pairing the list of subscription items with an optional header.
 */
package subscription

import android.os.Parcelable

import app.ui.model.HeaderViewUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionsViewUiModel(
        val subscriptions: List<BaseSubscriptionItem>,
        val headerViewUiModel: HeaderViewUiModel?
) : Parcelable
