/*
 * Holds five optional nutrition strings and parcels them in the fixed order carbohydrates,
 * proteins, fats, kCals, kJs. createFromParcel reads five strings and passes them to the
 * constructor by position. The values therefore land back in the same fields, whatever the local
 * names say. Any change to the write order must be mirrored in the constructor argument order.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable

data class NutritionValuesUiModel(
	val carbohydrates: String?,
	val proteins: String?,
	val fats: String?,
	val kCals: String?,
	val kJs: String?
) : Parcelable {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is NutritionValuesUiModel) return false

		if (carbohydrates != other.carbohydrates) return false
		if (proteins != other.proteins) return false
		if (fats != other.fats) return false
		if (kCals != other.kCals) return false
		if (kJs != other.kJs) return false

		return true
	}

	override fun hashCode(): Int {
		// Null fields hash to 0 through Kotlin's nullable hashCode extension, so an all-null model
		// hashes to 0.
		var result = carbohydrates.hashCode()
		result = 31 * result + proteins.hashCode()
		result = 31 * result + fats.hashCode()
		result = 31 * result + kCals.hashCode()
		result = 31 * result + kJs.hashCode()
		return result
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<NutritionValuesUiModel> = object : Parcelable.Creator<NutritionValuesUiModel> {
            override fun createFromParcel(source: Parcel): NutritionValuesUiModel {
    val proteinsKey = source.readString()
    val proteinsValue = source.readString()
    val fatsKey = source.readString()
    val fatsValue = source.readString()
    val carbohydratesKey = source.readString()
    // The order here, not the local names, decides which field each string fills.
    return NutritionValuesUiModel(proteinsKey, proteinsValue, fatsKey, fatsValue, carbohydratesKey)
            }

            override fun newArray(size: Int): Array<NutritionValuesUiModel?> = arrayOfNulls(size)
        }
	}

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(carbohydrates)
		writeString(proteins)
		writeString(fats)
		writeString(kCals)
		writeString(kJs)
	}
}
