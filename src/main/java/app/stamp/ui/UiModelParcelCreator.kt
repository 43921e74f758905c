package app.stamp.ui

import android.os.Parcel
import android.os.Parcelable
import app.bonus3.TelreTecHostScreenArguments
import app.categorylist.CategoryListScreenArguments
import app.content.Background
import app.content.TextPosition
import app.content.Validity
import app.events7.EmptyWarningDialogState
import app.events7.WarningDialogState
import app.form.FormModel
import zp0.BravoVanRouletteWidgetUiModel
import app.navigation5.NavigationBarUiModel
import app.pager.PagerDataState
import app.pager.PagerEmptyState
import app.proto.rewards.CaretGravity
import app.savedaddress.SavedAddressScreenArguments
import app.stack.model.StackElementUiModel
import app.stamp.EmptyState
import app.stamp.LoadingState
import app.stamp.NorsaNixDataState
import app.stamp.NorsaNixFragmentState
import app.stamp.NorsaNixState
import app.stories.EmptyDialogState
import app.stories.StoriesState
import app.store.StoreType
import app.storelocator2.LocationEmptyState
import app.story2.TimerState
import app.timeslot.TimeslotInfo
import app.ui.args.TagViewUiModel
import app.util.CodecUtils
import app.webview2.WebViewFragmentUiModel
import feedui.ButtonUiModel
import feedui.LinkUiModel
import location.Coordinates
import ui.model3.CyraZoUiModel
import webform.Loading
import webform.ThemedData

/**
 * Shared creator for several parcelable models; [type] selects which model is read.
 * Singleton models are preceded by a marker int that is read and discarded.
 */
class UiModelParcelCreator(
    private val type: Int
) : Parcelable.Creator<Any> {
    /**
     * Each branch must read fields in exactly the order the matching model writes them, which can
     * differ from the constructor order. Any type outside 0..28 falls to the else branch.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when(type) {
            // The stamp warning: its own creator, app.stamp.ui.WarningUiModel.CREATOR.
            0 -> WarningUiModel.CREATOR.createFromParcel(parcel)
            1 -> TagUiModel(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
            // readParcelable may return null, and it uses this class loader to resolve the
            // NorsaNixState class named in the parcel.
            2 -> NorsaNixFragmentState(
                parcel.readInt(),
                parcel.readParcelable<NorsaNixState>(NorsaNixFragmentState::class.java.classLoader)
            )
            // Reads a NorsaNixFragmentUiModel body directly, with no class name or null marker
            // before it.
            3 -> NorsaNixDataState(
                NorsaNixFragmentUiModel.CREATOR.createFromParcel(parcel)
            )
            4 -> {
                // The marker int is discarded only to keep the parcel position aligned. The
                // existing singleton object is returned, so no new instance is made.
                parcel.readInt()
                EmptyState
            }
            5 -> {
                parcel.readInt()
                LoadingState
            }
            9 -> {
                parcel.readInt()
                LocationEmptyState
            }
            10 -> {
                val size = parcel.readInt()
                val stories = ArrayList<Any?>(size)
                var index = 0
                while (index != size) {
                    index = CodecUtils.readParcelableClassInto(PagerDataState::class.java, parcel, stories, index, 1)
                }
                val activeStoryPosition = parcel.readInt()
                // This is read after the position even though the constructor takes it second, and
                // it may be null.
                val buttonText = parcel.createStringArrayList()
                PagerDataState(stories, buttonText, activeStoryPosition)
            }
            11 -> {
                parcel.readInt()
                PagerEmptyState
            }
            14 -> {
                parcel.readInt()
                EmptyDialogState
            }
            15 -> {
                val data = parcel.readParcelable<StackElementUiModel>(CyraZoUiModel::class.java.classLoader)
                // Height uses the same 0/1 presence flag before its Int.
                val height: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
                val shouldShowTitle = parcel.readInt() != 0
                val validity = parcel.readSerializable() as Validity?
                val shouldShowFullDate = parcel.readInt() != 0
                CyraZoUiModel(data, height, shouldShowTitle, validity, shouldShowFullDate)
            }
            17 -> {
                val title = parcel.readString()
                val orderState = parcel.readString()
                val eventType = parcel.readString()
                // Read last but passed first to WarningDialogState.
                val titleId: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
                WarningDialogState(titleId, title, orderState, eventType)
            }
            18 -> {
                parcel.readInt()
                EmptyWarningDialogState
            }
            19 -> {
                val url = parcel.readString()
                var headers: HashMap<String?, String?>? = null
                // Headers are stored as a flag, a size, then key/value string pairs, and a
                // repeated key keeps its last value. For example, 1, 2, "a", "x", "a", "y" gives
                // {a=y}.
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val map = HashMap<String?, String?>(size)
                    var index = 0
                    while (index != size) {
                        map.put(parcel.readString(), parcel.readString())
                        index++
                    }
                    headers = map
                }
                val data = parcel.readString()
                val toolbarTitle = parcel.readString()
                val navigationBar = parcel.readParcelable<NavigationBarUiModel>(WebViewFragmentUiModel::class.java.classLoader)
                WebViewFragmentUiModel(url, headers, data, toolbarTitle, navigationBar)
            }
            // The web view model is read inline, followed by the trailing int.
            20 -> ThemedData(
                WebViewFragmentUiModel.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
            )
            21 ->  Loading(parcel.readInt())
            22 -> {
                val title = parcel.readString()
                val isAnimated = parcel.readInt() != 0
                val cardName = parcel.readString()
                val waxChargesNumber = parcel.readInt()
                val waxMessage = parcel.readString()
                val tag = parcel.readParcelable<TagViewUiModel>(BravoVanRouletteWidgetUiModel::class.java.classLoader)
                val backgroundImageId: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
                val backgroundImageUrl = parcel.readString()
                val lastText = parcel.readString()
                BravoVanRouletteWidgetUiModel(
                    title,
                    isAnimated,
                    cardName,
                    waxChargesNumber,
                    waxMessage,
                    tag,
                    backgroundImageId,
                    backgroundImageUrl,
                    lastText
                )
            }
            25 -> {
                // The boolean comes before the description in the parcel but after it in the
                // constructor.
                val storeLocatorStoredAddress = parcel.readInt() != 0
                val description = parcel.readString()
                val openFullSize = parcel.readInt() != 0
                SavedAddressScreenArguments(description, storeLocatorStoredAddress, openFullSize)
            }
            26 -> TelreTecHostScreenArguments(
                parcel.readInt() != 0
            )
            else -> CategoryListScreenArguments(
                parcel.readInt() != 0
            )
        }
    }

    /**
     * Type numbers must map to the same classes as in createFromParcel, and the else branch again
     * covers every unknown type.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when(type) {
            0 -> arrayOfNulls<WarningUiModel>(size)
            1 -> arrayOfNulls<TagUiModel>(size)
            2 -> arrayOfNulls<NorsaNixFragmentState>(size)
            3 -> arrayOfNulls<NorsaNixDataState>(size)
            4 -> arrayOfNulls<EmptyState>(size)
            5 -> arrayOfNulls<LoadingState>(size)
            9 -> arrayOfNulls<LocationEmptyState>(size)
            10 -> arrayOfNulls<PagerDataState>(size)
            11 -> arrayOfNulls<PagerEmptyState>(size)
            14 -> arrayOfNulls<EmptyDialogState>(size)
            15 -> arrayOfNulls<CyraZoUiModel>(size)
            17 -> arrayOfNulls<WarningDialogState>(size)
            18 -> arrayOfNulls<EmptyWarningDialogState>(size)
            19 -> arrayOfNulls<WebViewFragmentUiModel>(size)
            20 -> arrayOfNulls<ThemedData>(size)
            21 -> arrayOfNulls<Loading>(size)
            22 -> arrayOfNulls<BravoVanRouletteWidgetUiModel>(size)
            25 -> arrayOfNulls<SavedAddressScreenArguments>(size)
            26 -> arrayOfNulls<TelreTecHostScreenArguments>(size)
            else -> arrayOfNulls<CategoryListScreenArguments>(size)
        }
    }
}
