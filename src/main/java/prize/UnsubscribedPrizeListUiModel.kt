package prize

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The prizes block for a customer who has not subscribed yet: its header (may be absent) and the prizes. */
@Parcelize
data class UnsubscribedPrizeListUiModel(
    val title: String?,
    val prizes: List<UnsubscribedPrizeItemUiModel>,
) : Parcelable
