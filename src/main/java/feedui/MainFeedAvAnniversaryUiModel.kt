/*
 * Bundles everything needed to render an anniversary feed block: header texts and color, image
 * URLs, an optional details button, a list of label parcelables, two optional progress models and
 * a LinkKind state. writeToParcel and the creator walk the fields in the same fixed order. Nested
 * models are written inline behind 1/0 presence flags and read back through their own creators.
 * Labels are the exception: each is written with writeParcelable, so any Parcelable type can
 * appear and is rebuilt through the class loader.
 */
package feedui

import android.os.Parcel
import android.os.Parcelable


data class MainFeedAvAnniversaryUiModel(
    val header: String,
    val textBelowHeader: String?,
    val textColor: Int?,
    val urlImageBackground: String,
    val urlImageLevel: String?,
    val details: ButtonUiModel?,
    val labels: List<Parcelable>,
    val purchasesProgress: AvAnniversaryProgressUiModel?,
    val missionProgress: AvAnniversaryProgressUiModel?,
    val state: LinkKind
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Nullable strings go straight through writeString, while the nullable Int and nested models
     * use a 1/0 flag first; the creator mirrors this, so inserting or reordering a field here must
     * be done in both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(header)
        writeString(textBelowHeader)
        textColor
            ?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        writeString(urlImageBackground)
        writeString(urlImageLevel)
        // details, purchasesProgress and missionProgress all follow the pattern of flag 1 then the
        // model's own fields, or a lone 0 for null.
        details
            ?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
        // Size first, then each label as a parcelable
        writeInt(labels.size)
        // writeParcelable records each label's class, so mixed label types survive; for example
        // two labels write 2, then two class-tagged entries, and the reader builds a List of size
        // 2.
        for (label in labels) {
            writeParcelable(label, flags)
        }
        purchasesProgress
            ?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
        missionProgress
            ?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
        // The state is stored by enum name and restored with LinkKind.valueOf, which throws if the
        // name no longer matches a constant.
        writeString(state.name)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainFeedAvAnniversaryUiModel> = object : Parcelable.Creator<MainFeedAvAnniversaryUiModel> {
            // The merged creator's kind 6, moved here: the fields in writeToParcel's order.
            override fun createFromParcel(source: Parcel) = MainFeedAvAnniversaryUiModel(
                header = source.readString()!!,
                textBelowHeader = source.readString(),
                textColor = if (source.readInt() == 0) null else source.readInt(),
                urlImageBackground = source.readString()!!,
                urlImageLevel = source.readString(),
                details = source.readInt().takeIf { it != 0 }?.let { ButtonUiModel.CREATOR.createFromParcel(source) },
                labels = List(source.readInt()) { source.readParcelable<Parcelable>(MainFeedAvAnniversaryUiModel::class.java.classLoader)!! },
                purchasesProgress = source.readInt().takeIf { it != 0 }?.let { AvAnniversaryProgressUiModel.CREATOR.createFromParcel(source) },
                missionProgress = source.readInt().takeIf { it != 0 }?.let { AvAnniversaryProgressUiModel.CREATOR.createFromParcel(source) },
                state = LinkKind.valueOf(source.readString()!!),
            )

            override fun newArray(size: Int) = arrayOfNulls<MainFeedAvAnniversaryUiModel>(size)
        }
    }
}
