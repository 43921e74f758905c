/*
 * Bundles a footer's optional background colour, a button model with its intent and state, and
 * policy text with its colour so that it can be passed through a Parcel. Enums travel as their
 * names and are restored with valueOf. The spanned policy text is written and read by CaretGravity
 * helpers. The reader must follow the writer's order exactly.
 */
package app.unsubscribed.footer

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import app.button.ButtonState
import app.proto.rewards.CaretGravity
import feedui.ButtonUiModel

data class UnsubscribedFooterUiModel(
    val backgroundColor: Int?,
    val button: ButtonUiModel,
    val buttonIntent: ButtonIntent,
    val buttonState: ButtonState,
    val policyText: SpannedString?,
    val policyTextColor: Int,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UnsubscribedFooterUiModel> {
            override fun createFromParcel(source: Parcel): UnsubscribedFooterUiModel = run {
                // Kotlin evaluates these arguments left to right, which keeps the reads in step
                // with writeToParcel. A stored enum name that no longer matches a constant makes
                // valueOf throw.
                UnsubscribedFooterUiModel(
                                if (source.readInt() != 0) source.readInt() else null,
                                source.readParcelable(UnsubscribedFooterUiModel::class.java.classLoader)!!,
                                ButtonIntent.valueOf(source.readString()!!),
                                ButtonState.valueOf(source.readString()!!),
                                CaretGravity.readSpannedText(source)!!,
                                source.readInt()
                            )
            } as UnsubscribedFooterUiModel

            override fun newArray(size: Int) = arrayOfNulls<UnsubscribedFooterUiModel>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (backgroundColor != null) 1 else 0)
        if (backgroundColor != null) {
            dest.writeInt(backgroundColor)
        }
        dest.writeParcelable(button, flags)
        dest.writeString(buttonIntent.name)
        dest.writeString(buttonState.name)
        CaretGravity.write(policyText, dest, flags)
        dest.writeInt(policyTextColor)
    }

    override fun describeContents() = 0
}
