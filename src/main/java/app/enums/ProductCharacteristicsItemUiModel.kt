/*
 * Groups a nutrition-values model and two expandable-text models into one list item that is
 * compared by value. It is parcelled by handing each part to its own writeToParcel, with no type
 * header. For that reason createFromParcel must call the matching CREATORs in the same order:
 * nutrition, then composition, then description.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable

class ProductCharacteristicsItemUiModel(
    val nutritionValues: NutritionValuesUiModel,
    val composition: ExpandableTextUIModel,
    val description: ExpandableTextUIModel
) : BaseUiModel() {

    override val diffKey: Any
        get() = this::class.java.name

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductCharacteristicsItemUiModel) return false

        if (nutritionValues != other.nutritionValues) return false
        if (composition != other.composition) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = nutritionValues.hashCode()
        result = 31 * result + composition.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProductCharacteristicsItemUiModel(nutritionValues=$nutritionValues, composition=$composition, description=$description)"
    }

    /**
     * No class names are written, so the reader must know the concrete types. Reordering these
     * calls without changing the reader would swap composition and description.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        nutritionValues.writeToParcel(parcel, flags)
        composition.writeToParcel(parcel, flags)
        description.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductCharacteristicsItemUiModel> = object : Parcelable.Creator<ProductCharacteristicsItemUiModel> {
            override fun createFromParcel(source: Parcel): ProductCharacteristicsItemUiModel {
    // The local names don't match the properties. The second and third values become composition
    // and description only by their position.
    val descriptionValues = NutritionValuesUiModel.CREATOR.createFromParcel(source)
    val ingredientsValues = ExpandableTextUIModel.CREATOR.createFromParcel(source)
    val packageInfoValues = ExpandableTextUIModel.CREATOR.createFromParcel(source)
    return ProductCharacteristicsItemUiModel(descriptionValues, ingredientsValues, packageInfoValues)
            }

            override fun newArray(size: Int): Array<ProductCharacteristicsItemUiModel?> = arrayOfNulls(size)
        }
    }
}
