package pritadex

import android.os.Parcel
import android.os.Parcelable
import app.common3.OptimizedImage
import app.parcelable.ParcelableCreator
import app.ui.args.TagViewUiModel
import feedui.ButtonUiModel

/**
 * UI модель элемента коллекции
 *
 * @param title название
 * @param subtitle описание
 * @param backgroundColor цвет фона
 * @param backgroundImageUrl фоновое изображение
 * @param tag ui модель для тэга
 * @param activeTag ui модель для активного тэга (когда элемент выбран)
 * @param textColor цвет текста
 * @param detailsButton ui модель для кнопки "подробнее"
 * @param isMoreInfoTextVisible флаг видимости текста с дополнительной информацией
 * @param order порядок элемента
 * @param productCarouselButton UI модель кнопки, которая открывает продуктовую выборку
 * @param productCarouselIds список идентификаторов продуктов, которые отображаются в продуктовой выборке
 * @param productCarousel список продуктов, которые отображаются в продуктовой выборке
 */
data class ThemeContentUiModel(
    val title: String,
    val subtitle: String,
    val backgroundColor: String,
    val backgroundImageUrl: OptimizedImage?,
    val tag: TagViewUiModel,
    val activeTag: TagViewUiModel,
    val textColor: Int,
    val detailsButton: ButtonUiModel?,
    val isMoreInfoTextVisible: Boolean,
    val order: Int,
    val productCarouselButton: ButtonUiModel?,
    val productCarouselIds: List<String>?,
    val productCarousel: List<Parcelable>,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Each write has a read in CREATOR at the same position, so adding or reordering a field means
     * changing both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(subtitle)
            writeString(backgroundColor)
            // The image goes through Java serialization, so OptimizedImage must stay Serializable;
            // null is written and read back as null.
            writeSerializable(backgroundImageUrl)
            writeParcelable(tag, flags)
            writeParcelable(activeTag, flags)
            writeInt(textColor)
            // ButtonUiModel writes itself inline and cannot mark a null, so a 0 or 1 presence flag
            // comes first and the reader builds a button only after a nonzero flag.
            if (detailsButton == null) writeInt(0)
            else {
                writeInt(1)
                detailsButton.writeToParcel(this, flags)
            }
            // Stored as 1 or 0; the reader treats any nonzero value as true.
            writeInt(if(isMoreInfoTextVisible) 1 else 0)
            writeInt(order)
            if (productCarouselButton == null) writeInt(0)
            else {
                writeInt(1)
                productCarouselButton.writeToParcel(this, flags)
            }
            // Null and empty stay distinct: createStringArrayList gives back null for a null list.
            writeStringList(productCarouselIds)
            // размер списка, затем его элементы
            writeInt(productCarousel.size)
            // Each element carries its class name, so mixed Parcelable types can be rebuilt; the
            // reader loads them with this class's classloader.
            productCarousel.forEach { model ->
                writeParcelable(model, flags)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR = ParcelableCreator.create { parcel ->
            ThemeContentUiModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as OptimizedImage?,
                    parcel.readParcelable(TagViewUiModel::class.java.classLoader)!!,
                    parcel.readParcelable(TagViewUiModel::class.java.classLoader)!!,
                    parcel.readInt(),
                    if (parcel.readInt() != 0) ButtonUiModel.CREATOR.createFromParcel(parcel)
                    else null,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    if (parcel.readInt() != 0) ButtonUiModel.CREATOR.createFromParcel(parcel)
                    else null,
                    parcel.createStringArrayList(),
                    List(parcel.readInt()) {
                        parcel.readParcelable<Parcelable>(ThemeContentUiModel::class.java.classLoader)!!
                    },
            )
        }
    }
}
