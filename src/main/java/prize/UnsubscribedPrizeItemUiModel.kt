package prize

import android.os.Parcelable
import app.common3.Tag
import kotlinx.parcelize.Parcelize

/**
 * A loyalty prize as shown to a customer who has not subscribed yet: its card's colour and image,
 * level tag, title and what it takes to win it (orders, and missions where there are any).
 */
@Parcelize
data class UnsubscribedPrizeItemUiModel(
    val backgroundColor: Int?,
    val title: String,
    val ordersRequired: String,
    val missionsRequired: String,
    val backgroundImage: String?,
    val levelTag: Tag?,
) : Parcelable
