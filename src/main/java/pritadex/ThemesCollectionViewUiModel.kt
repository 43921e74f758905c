package pritadex

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.uimodels.ChipUiModel

/**
 * UI модель для коллекции тем
 *
 * @param themesContent список элементов коллекции
 * @param chips список чипов для отображения
 * @param indexSelectedTheme индекс выбранной темы
 * @param productCarouselStateVisibility стратегия отображения продуктовой карусели
 */
data class ThemesCollectionViewUiModel(
    val themesContent: List<ThemeContentUiModel>,
    val chips: List<ChipUiModel>,
    val indexSelectedTheme: Int,
    val productCarouselStateVisibility: CarouselStatus,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // размер каждого списка пишется перед его элементами
            writeInt(themesContent.size)
            // Items are written inline without class names, so the reader must rebuild them with
            // these same concrete CREATORs.
            themesContent.forEach { themeContent ->
                themeContent.writeToParcel(this, flags)
            }
            writeInt(chips.size)
            chips.forEach { chip ->
                chip.writeToParcel(this, flags)
            }
            writeInt(indexSelectedTheme)
            // The enum travels by name, so renaming a CarouselStatus constant breaks reading
            // parcels written before the rename, because valueOf throws on an unknown name.
            writeString(productCarouselStateVisibility.name)
        }
    }

    companion object {

        @JvmField
        val CREATOR = ParcelableCreator.create { parcel ->
            ThemesCollectionViewUiModel(
                List(parcel.readInt()) { ThemeContentUiModel.CREATOR.createFromParcel(parcel) },
                List(parcel.readInt()) { ChipUiModel.CREATOR.createFromParcel(parcel) },
                parcel.readInt(),
                CarouselStatus.valueOf(parcel.readString()!!),
            )
        }
    }
}
