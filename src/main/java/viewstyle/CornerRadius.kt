package viewstyle

import androidx.annotation.DimenRes
import com.google.android.material.card.MaterialCardView

/** Rounds the card's corners by the given dimension resource. */
fun MaterialCardView.setCornerRadiusRes(@DimenRes radiusRes: Int) {
    radius = resources.getDimension(radiusRes)
}
