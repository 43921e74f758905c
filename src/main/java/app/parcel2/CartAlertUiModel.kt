/*
 * Holds the data for one cart alert and serves it both to a list differ and to Android Parcel. The
 * differ matches items by title alone, while equals and hashCode compare all eight constructor
 * properties. writeToParcel and CREATOR.createFromParcel are a matched pair that must keep one
 * field order: title, icon, tint, arrow flag, type name, order id, a presence marker plus value
 * for actionLabel, then the timer model.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import analytics.sap.AppUtils.isEqualToOther
import ui.CountDownTimerUiModel
import ui.CountDownTimerUiModel as CartAlertDetails

class CartAlertUiModel(
    val title: String,
    val titleIconResId: Int,
    val tint: Int,
    val isShowArrowRightIcon: Boolean,
    val type: CartAlertType = CartAlertType.Error,
    val unpaidOrderId: String? = null,
    val actionLabel: Int? = null,
    val countDownTimerUiModel: CountDownTimerUiModel? = null,
) : Parcelable, CartUiModel {

    /**
     * Two alerts with the same title are treated as the same item even when other fields differ;
     * those differences are then judged by areContentsTheSame.
     */
    override val diffKey: String get() {
        return title
    }

    /**
     * The new item itself is the change payload, so a bound view gets the whole updated model
     * rather than a field delta.
     */
    override fun getChangePayload(other: DiffItem): DiffItem {
        return other
    }

    override fun areContentsTheSame(other: DiffItem): Boolean {
        return isEqualToOther(this, other)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every constructor property in turn and stops at the first difference;
     * countDownTimerUiModel is compared with its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CartAlertUiModel) return false

        if (title != other.title) return false
        if (titleIconResId != other.titleIconResId) return false
        if (tint != other.tint) return false
        if (isShowArrowRightIcon != other.isShowArrowRightIcon) return false
        if (type != other.type) return false
        if (unpaidOrderId != other.unpaidOrderId) return false
        if (actionLabel != other.actionLabel) return false
        if (countDownTimerUiModel != other.countDownTimerUiModel) return false

        return true
    }

    /**
     * Multiply-by-31 fold over the same properties as equals, with null counting 0 and true
     * counting 1, so equal alerts hash equally. Example: title "A" (hash 65) and titleIconResId 2
     * give 65 * 31 + 2 = 2017 before tint is folded in.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + titleIconResId
        result = 31 * result + tint
        result = 31 * result + (if (isShowArrowRightIcon) 1 else 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (unpaidOrderId?.hashCode() ?: 0)
        result = 31 * result + (actionLabel?.hashCode() ?: 0)
        result = 31 * result + (countDownTimerUiModel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CartAlertUiModel(title=$title, titleIconResId=$titleIconResId, tint=$tint, isShowArrowRightIcon=$isShowArrowRightIcon, type=$type, unpaidOrderId=$unpaidOrderId, actionLabel=$actionLabel, countDownTimerUiModel=$countDownTimerUiModel)"
    }

    /**
     * The order here is the order createFromParcel reads; moving or dropping one write shifts
     * every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(titleIconResId)
        dest.writeInt(tint)
        dest.writeInt(if (isShowArrowRightIcon) 1 else 0)
        // The enum is stored by name and rebuilt with valueOf, which throws
        // IllegalArgumentException for a name CartAlertType lacks.
        dest.writeString(type.name)
        dest.writeString(unpaidOrderId)
        // A nullable Int cannot go through writeInt directly, so a 1 or 0 marker comes first and
        // null writes only the 0.
        if (actionLabel != null) {
            dest.writeInt(1)
            dest.writeInt(actionLabel)
        } else {
            dest.writeInt(0)
        }
        dest.writeParcelable(countDownTimerUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartAlertUiModel> = object : Parcelable.Creator<CartAlertUiModel> {
            override fun createFromParcel(parcel: Parcel): CartAlertUiModel = run {
                  // title is non-null, so a null string in the parcel throws NullPointerException
                  // here.
                  val readString = parcel.readString()!!
                  val readInt = parcel.readInt()
                  val readInt1 = parcel.readInt()
                  val readInt2 = parcel.readInt() != 0
                  val readString1 = CartAlertType.valueOf(parcel.readString() as kotlin.String)
                  val readString2 = parcel.readString()
                  // The marker is read first; the value int is read only when the marker is
                  // non-zero, mirroring writeToParcel.
                  val readInt3 = if (parcel.readInt() == 0) null else parcel.readInt()
                  // The class loader of this class is used to resolve the timer model's class; the
                  // result is null when null was written.
                  val readParcelable = parcel.readParcelable<CartAlertDetails>(CartAlertUiModel::class.java.classLoader)
                  CartAlertUiModel(readString, readInt, readInt1, readInt2, readString1, readString2, readInt3, readParcelable)
            }

            override fun newArray(size: Int): Array<CartAlertUiModel?> = arrayOfNulls(size)
        }
    }
}
