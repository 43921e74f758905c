/*
 * Holds everything needed to draw one punch card in a diffable list and to pass it through a
 * Parcel. Diffing identifies cards by diffKey, while areContentsTheSame uses the full
 * field-by-field equals, so a change in any field marks the item changed. getStepUiModel derives
 * each step's color, image and filled state from the two step counts. writeToParcel and CREATOR
 * must keep exactly the same field order, including the nested cost tag and comparison list
 * written inline.
 */
package app.punchcard.model

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.util.CodecUtils
import app.util4.GeneralUtils
import app.ui.args.TagViewUiModel
import feedui.ButtonUiModel
import java.util.Date
import ui.punchcard.PunchStepViewUiModel

/**
 * punchComparisonResults is taken as an ArrayList, which is what CREATOR builds, and republished
 * below through a read-only List type.
 */
class PunchCardUiModel(val id: String, val order: Int, val name: String, val totalSteps: Int, val stepsCompleted: Int, val backgroundColor: String?, val backgroundImageUrl: String?, val backgroundThumbnailImageUrl: String?, val thumbnailImageUrl: String?, val notFilledStepColor: String, val stepColor: String, val finalUnfilledStepColor: String, val finalStepColor: String, val stepImage: String?, val finalStepImage: String?, val imageUrl: String?, val costTagVisible: Boolean, val costTag: PunchCostTagUiModel, val startDate: Date?, val endDate: Date?, val description: String, val subscribed: Boolean, val button: ButtonUiModel?, val resetProgressText: String?, punchComparisonResults: ArrayList<PunchComparisonUiModel>, val tagUiModel: TagViewUiModel?) : DiffItem, Parcelable {
    /**
     * Assigned in init from id, so it is not written to the parcel and comes back when CREATOR
     * calls the constructor.
     */
    override val diffKey: Any
    /**
     * Same ArrayList instance as the constructor argument, only exposed through the read-only List
     * type.
     */
    val punchComparisonResults: List<PunchComparisonUiModel> = punchComparisonResults

    /**
     * Returns the new item itself as the payload, so a consumer gets the full updated model rather
     * than a list of changed fields.
     */
    override fun getChangePayload(other: DiffItem): Any {
        return other
    }

    /**
     * Delegates to equals, so a difference in any compared property, nested cost tag and
     * comparisons included, counts as a content change.
     */
    override fun areContentsTheSame(other: DiffItem): Boolean {
        return equals(other)
    }

    /**
     * A step equal to totalSteps is final and a step at or below stepsCompleted is filled. With
     * totalSteps 5 and stepsCompleted 3, step 3 gets stepColor and stepImage and is filled, step 4
     * gets notFilledStepColor, and step 5 gets finalUnfilledStepColor with finalStepImage. Values
     * past totalSteps are not rejected and take the non-final branches.
     */
    fun getStepUiModel(step: Int): PunchStepViewUiModel {
        val isFinal = step == totalSteps
        val isFilled = step <= stepsCompleted
        var str = if (isFinal && isFilled) {
            finalStepColor
        } else if (isFinal && !isFilled) {
            finalUnfilledStepColor
        } else if (!isFinal && isFilled) {
            stepColor
        } else {
            notFilledStepColor
        }
        // The image depends only on whether the step is final; the last argument repeats the
        // filled test.
        return PunchStepViewUiModel(str, if (isFinal) finalStepImage else stepImage, step, step <= stepsCompleted)
    }

    /**
     * Compares all 26 constructor properties. diffKey is left out because it always equals id.
     */
    override fun equals(other: Any?): Boolean {
        // Fields are checked in declaration order and the first mismatch returns false; costTag,
        // button, the comparisons and the tag rely on their own equals.
        if (this === other) {
            return true
        } else if (other !is PunchCardUiModel) {
            return false
        } else {
            if (id != other.id) {
                return false
            }
            if (order != other.order) {
                return false
            }
            if (name != other.name) {
                return false
            }
            if (totalSteps != other.totalSteps) {
                return false
            }
            if (stepsCompleted != other.stepsCompleted) {
                return false
            }
            if (backgroundColor != other.backgroundColor) {
                return false
            }
            if (backgroundImageUrl != other.backgroundImageUrl) {
                return false
            }
            if (backgroundThumbnailImageUrl != other.backgroundThumbnailImageUrl) {
                return false
            }
            if (thumbnailImageUrl != other.thumbnailImageUrl) {
                return false
            }
            if (notFilledStepColor != other.notFilledStepColor) {
                return false
            }
            if (stepColor != other.stepColor) {
                return false
            }
            if (finalUnfilledStepColor != other.finalUnfilledStepColor) {
                return false
            }
            if (finalStepColor != other.finalStepColor) {
                return false
            }
            if (stepImage != other.stepImage) {
                return false
            }
            if (finalStepImage != other.finalStepImage) {
                return false
            }
            if (imageUrl != other.imageUrl) {
                return false
            }
            if (costTagVisible != other.costTagVisible) {
                return false
            }
            if (costTag != other.costTag) {
                return false
            }
            if (startDate != other.startDate) {
                return false
            }
            if (endDate != other.endDate) {
                return false
            }
            if (description != other.description) {
                return false
            }
            if (subscribed != other.subscribed) {
                return false
            }
            if (button != other.button) {
                return false
            }
            if (resetProgressText != other.resetProgressText) {
                return false
            }
            // List equality compares elements pairwise in order through
            // PunchComparisonUiModel.equals.
            return if (punchComparisonResults != other.punchComparisonResults) {
                false
            } else tagUiModel == other.tagUiModel
        }
    }

    // Fields are combined in declaration order, each step being (result + hash) * 31
    override fun hashCode(): Int {
        // Any field added to equals must also be folded in here so equal cards keep equal hashes;
        // GeneralUtils helpers are used for the Int fields and the comparison list.
        var result = GeneralUtils.hashCombineInt(order, id.hashCode() * 31, 31)
        result = (name.hashCode() + result) * 31
        result = GeneralUtils.hashCombineInt(totalSteps, result, 31)
        result = GeneralUtils.hashCombineInt(stepsCompleted, result, 31)
        result = (result + (backgroundColor?.hashCode() ?: 0)) * 31
        result = (result + (backgroundImageUrl?.hashCode() ?: 0)) * 31
        result = (result + (backgroundThumbnailImageUrl?.hashCode() ?: 0)) * 31
        result = (result + (thumbnailImageUrl?.hashCode() ?: 0)) * 31
        result = (notFilledStepColor.hashCode() + result) * 31
        result = (stepColor.hashCode() + result) * 31
        result = (finalUnfilledStepColor.hashCode() + result) * 31
        result = (finalStepColor.hashCode() + result) * 31
        result = (result + (stepImage?.hashCode() ?: 0)) * 31
        result = (result + (finalStepImage?.hashCode() ?: 0)) * 31
        result = (result + (imageUrl?.hashCode() ?: 0)) * 31
        result = (result + (if (costTagVisible) 1 else 0)) * 31
        result = (costTag.hashCode() + result) * 31
        result = (result + (startDate?.hashCode() ?: 0)) * 31
        result = (result + (endDate?.hashCode() ?: 0)) * 31
        result = (description.hashCode() + result) * 31
        result = (result + (if (subscribed) 1 else 0)) * 31
        result = (result + (button?.hashCode() ?: 0)) * 31
        result = (result + (resetProgressText?.hashCode() ?: 0)) * 31
        result = GeneralUtils.hashCombineList(punchComparisonResults, result, 31)
        // The last field is added without the trailing multiplication by 31.
        return result + (tagUiModel?.hashCode() ?: 0)
    }

    override fun toString(): String {
        // Lists every constructor property in declaration order; diffKey is not included.
        return "PunchCardUiModel(id=" + id + ", order=" + order + ", name=" + name + ", totalSteps=" + totalSteps +
                ", stepsCompleted=" + stepsCompleted + ", backgroundColor=" + backgroundColor +
                ", backgroundImageUrl=" + backgroundImageUrl + ", backgroundThumbnailImageUrl=" +
                backgroundThumbnailImageUrl + ", thumbnailImageUrl=" + thumbnailImageUrl +
                ", notFilledStepColor=" + notFilledStepColor + ", stepColor=" + stepColor +
                ", finalUnfilledStepColor=" + finalUnfilledStepColor + ", finalStepColor=" + finalStepColor +
                ", stepImage=" + stepImage + ", finalStepImage=" + finalStepImage + ", imageUrl=" + imageUrl +
                ", costTagVisible=" + costTagVisible + ", costTag=" + costTag + ", startDate=" + startDate +
                ", endDate=" + endDate + ", description=" + description + ", subscribed=" + subscribed +
                ", button=" + button + ", resetProgressText=" + resetProgressText +
                ", punchComparisonResults=" + punchComparisonResults + ", tagUiModel=" + tagUiModel + ")"
    }

    /**
     * The write order is the wire format: createFromParcel reads the constructor arguments in the
     * same order, so moving, adding or removing a write needs the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(order)
        dest.writeString(name)
        dest.writeInt(totalSteps)
        dest.writeInt(stepsCompleted)
        // Nullable strings are written as they are; the non-null ones are read back with !!, which
        // their non-null types keep satisfied.
        dest.writeString(backgroundColor)
        dest.writeString(backgroundImageUrl)
        dest.writeString(backgroundThumbnailImageUrl)
        dest.writeString(thumbnailImageUrl)
        dest.writeString(notFilledStepColor)
        dest.writeString(stepColor)
        dest.writeString(finalUnfilledStepColor)
        dest.writeString(finalStepColor)
        dest.writeString(stepImage)
        dest.writeString(finalStepImage)
        dest.writeString(imageUrl)
        // Booleans are written as 1 or 0 and read back as != 0.
        dest.writeInt(if (costTagVisible) 1 else 0)
        // The cost tag is written inline with no class header, so the reader calls
        // PunchCostTagUiModel.CREATOR directly at this position.
        costTag.writeToParcel(dest, flags)
        // Dates go through Java serialization; a null date reads back as null.
        dest.writeSerializable(startDate)
        dest.writeSerializable(endDate)
        dest.writeString(description)
        dest.writeInt(if (subscribed) 1 else 0)
        dest.writeParcelable(button, flags)
        dest.writeString(resetProgressText)
        // The reader expects an Int count followed by that many PunchComparisonUiModel entries,
        // each written by its own writeToParcel.
        val iterator = CodecUtils.writeListSizeAndIterator(punchComparisonResults, dest)

        while (iterator.hasNext()) {
            (iterator.next() as PunchComparisonUiModel).writeToParcel(dest, flags)
        }
        // button and tagUiModel are written with their class information and read with this
        // class's loader.
        dest.writeParcelable(tagUiModel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    init {
        // diffKey is the id, so diffing treats cards with the same id as one item even when other
        // fields change.
        diffKey = id
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PunchCardUiModel> {
            // Reads the arguments strictly in writeToParcel order; each !! throws
            // NullPointerException if a non-null string comes back null.
            override fun createFromParcel(parcel: Parcel): PunchCardUiModel = PunchCardUiModel(parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, PunchCostTagUiModel.CREATOR.createFromParcel(parcel), parcel.readSerializable() as Date?, parcel.readSerializable() as Date?, parcel.readString()!!, parcel.readInt() != 0, parcel.readParcelable(PunchCardUiModel::class.java.classLoader), parcel.readString(),
                        run {
                            // The count is the one written before the comparisons; a count of 0
                            // leaves the list empty.
                            val size = parcel.readInt()
                            val comparisons = ArrayList<PunchComparisonUiModel>(size)
                            for (index in 0 until size) {
                                comparisons.add(PunchComparisonUiModel.CREATOR.createFromParcel(parcel))
                            }
                            comparisons
                        },
                        parcel.readParcelable(PunchCardUiModel::class.java.classLoader))

            override fun newArray(size: Int) = arrayOfNulls<PunchCardUiModel>(size)
        }
    }
}
