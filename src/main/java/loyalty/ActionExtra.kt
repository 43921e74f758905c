package loyalty

import android.os.Parcelable
import app.common3.Image
import kotlinx.parcelize.Parcelize

/** A mission of a quest's list: [secondary] is the mission shown beside it in its row. */
@Parcelize
data class ActionExtra(
    val id: String,
    val image: Image,
    val kind: ActionKind,
    val title: String,
    val textColor: Int?,
    val secondary: ActionExtra?,
    val backgroundColor: Int?,
) : Parcelable
