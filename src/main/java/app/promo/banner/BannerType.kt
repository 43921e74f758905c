package app.promo.banner

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A promo banner's kind: the big banner, or an extra one with its own title and text ([Extra]). */
sealed class BannerType : Parcelable {

    @Parcelize
    object Big : BannerType()
}
