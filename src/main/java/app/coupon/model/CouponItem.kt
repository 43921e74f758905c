package app.coupon.model

import android.os.Parcelable
import app.diff.DiffItem

/** A row of the coupon details list: its kind is its key and its view type. */
interface CouponItem : DiffItem, Parcelable {

    fun getType(): CouponItemType

    fun getItemType(): CouponItemType

    val viewType: CouponItemType get() = getItemType()

    override val diffKey: Any get() = getType()
}
