package obbevo

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import ru.av.core.presentation.recyclerview.AvRecyclerView

/** The views of the bonus-spend widget (res/layout/view_bonus_spend_widget), looked up by the widget itself. */
class BonusSpendWidgetBinding(
    private val rootView: View,
    val imageViewBannerBg: ImageView,
    val recyclerBonuses: AvRecyclerView,
    val textViewBannerTitle: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
