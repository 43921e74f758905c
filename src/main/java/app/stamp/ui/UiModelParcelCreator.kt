/*
 * Maps an integer type code to one of thirty model readers. createFromParcel reads fields in a
 * fixed order for that code, and newArray builds a typed array for the same code. The parcel
 * carries no field names, so each sequence must follow the order its model was written in.
 * Branches share encodings: a 0/1 int for booleans, a flag int before nullable ints, longs or
 * lists, and a size int before list items. Any code outside 0–28 falls to the
 * CategoryListScreenArguments branch.
 */
package app.stamp.ui

import android.os.Parcel
import android.os.Parcelable
import app.address.edit.AddressEditScreenArguments
import app.banner.action.TimeslotsData
import app.bonus3.BonusStatisticsHostScreenArguments
import app.categorylist.CategoryListScreenArguments
import app.category.CategoryScreenArguments
import app.content.Background
import app.content.TextPosition
import app.content.Validity
import app.events7.EmptyWarningDialogState
import app.events7.WarningDialogState
import app.form.FormModel
import zp0.LoyaltyFeedRouletteWidgetUiModel
import app.navigation5.NavigationBarUiModel
import app.pager.PagerDataState
import app.pager.PagerEmptyState
import app.proto.rewards.CaretGravity
import app.savedaddress.SavedAddressScreenArguments
import app.stack.model.StackElementUiModel
import app.stamp.EmptyState
import app.stamp.LoadingState
import app.stamp.StampProgramDataState
import app.stamp.StampProgramFragmentState
import app.stamp.StampProgramState
import app.stories.EmptyDialogState
import app.stories.StoriesState
import app.store.StoreType
import app.storelocator2.LocationEmptyState
import app.storelocator2.StoreListData
import app.story2.StorySlideUiModel
import app.story2.TimerState
import app.switchmap.order.StoreLocatorUiModel
import app.switchmap.order.StoreUiModel
import app.timeslot.TimeslotInfo
import app.ui.args.TagViewUiModel
import app.util.CodecUtils
import app.webview2.WebViewFragmentUiModel
import feedui.ButtonUiModel
import feedui.LinkUiModel
import filtersearch.FilterSearchScreenArguments
import location.Coordinates
import mainfeed.roulette.MainFeedRouletteWidgetUiModel
import ui.model3.PreorderBannerUiModel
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
     * Reads fields in exactly the order listed for the chosen type. A mismatch with how the model
     * was written shifts every later read and yields wrong values or exceptions.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when(type) {
            // Type 0 reads the same single spanned string as WarningUiModel.CREATOR.
            0 -> WarningUiModel(
                warningMessage = CaretGravity.readSpannedString(parcel),
            )
            // Parcel order is a nullable string, two ints, then an int read as a boolean, where
            // any nonzero value is true.
            1 -> TagUiModel(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
            // readParcelable may return null, and it uses this class loader to resolve the
            // StampProgramState class named in the parcel.
            2 -> StampProgramFragmentState(
                parcel.readInt(),
                parcel.readParcelable<StampProgramState>(StampProgramFragmentState::class.java.classLoader)
            )
            // Reads a StampProgramFragmentUiModel body directly, with no class name or null marker
            // before it.
            3 -> StampProgramDataState(
                StampProgramFragmentUiModel.CREATOR.createFromParcel(parcel)
            )
            // Reading the marker moves the parcel position past it. Without this read, the marker
            // would be taken as the first value of whatever is read next.
            4 -> {
                parcel.readInt()
                EmptyState
            }
            5 -> {
                parcel.readInt()
                LoadingState
            }
            6 -> {
                // The list comes first in the parcel but last in the constructor. The loop stops
                // only when the index returned by readParcelableInto equals size, so size 0 reads
                // no stores. A negative size makes ArrayList throw IllegalArgumentException.
                val size = parcel.readInt()
                val storeListItems = ArrayList<StoreUiModel>(size)
                var index = 0
                while (index != size) {
                    index = CodecUtils.readParcelableInto(StoreUiModel.CREATOR, parcel, storeListItems, index, 1)
                }
                val storeCount = parcel.readInt()
                val pagerPosition = parcel.readInt()
                StoreLocatorUiModel(storeCount, pagerPosition, storeListItems)
            }
            // Two nullable Coordinates and a StoreType arrive as Serializables. The FormModel
            // arrives as a class-tagged parcelable that may be null.
            7 -> StoreUiModel(
                parcel.readSerializable() as Coordinates?,
                parcel.readSerializable() as StoreType?,
                parcel.readInt() != 0,
                parcel.readParcelable<FormModel>(StoreUiModel::class.java.classLoader),
                parcel.readSerializable() as Coordinates?,
                parcel.readInt() != 0
            )
            // The StoreLocatorUiModel body is read inline through its CREATOR, with no class name
            // or null marker before it.
            8 -> StoreListData(
                StoreLocatorUiModel.CREATOR.createFromParcel(parcel)
            )
            9 -> {
                parcel.readInt()
                LocationEmptyState
            }
            10 -> {
                val size = parcel.readInt()
                val stories = ArrayList<Any?>(size)
                var index = 0
                while (index != size) {
                    // Items are resolved with PagerDataState's class loader and stored untyped. As
                    // in case 6, the loop ends when the returned index reaches size.
                    index = CodecUtils.readParcelableWithLoaderInto(PagerDataState::class.java, parcel, stories, index, 1)
                }
                // The position is read before the button texts but passed last to the constructor.
                val activeStoryPosition = parcel.readInt()
                val buttonText = parcel.createStringArrayList()
                PagerDataState(stories, buttonText, activeStoryPosition)
            }
            11 -> {
                parcel.readInt()
                PagerEmptyState
            }
            12 -> {
                val title = parcel.readString()
                val description = parcel.readString()
                val imageId = parcel.readInt()
                val backgroundUrl = parcel.readString()
                // Nullable ints use a flag int: 0 means null with nothing after it, and any other
                // value means the int follows. For example, the ints 1, 42 give 42, while a lone 0
                // gives null.
                val backgroundImageId: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val title2Id = parcel.readInt()
                val isTitle1Enabled = parcel.readInt() != 0
                val background = parcel.readSerializable() as Background?
                val backgroundShapeId: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
                // The enum is stored by name. A null string throws NullPointerException at the !!,
                // and an unknown name makes valueOf throw IllegalArgumentException.
                val textPosition = TextPosition.valueOf(parcel.readString()!!)
                val button = parcel.readParcelable<ButtonUiModel>(StorySlideUiModel::class.java.classLoader)
                StorySlideUiModel(
                    title,
                    description,
                    imageId,
                    backgroundUrl,
                    backgroundImageId,
                    title2Id,
                    isTitle1Enabled,
                    background,
                    backgroundShapeId,
                    textPosition,
                    button
                )
            }
            13 -> {
                // Order is the stories list, id, sheet flag, then timer state, matching the
                // constructor. A negative size throws from ArrayList.
                val size = parcel.readInt()
                val stories = ArrayList<StorySlideUiModel>(size)
                var index = 0
                while (index != size) {
                    index = CodecUtils.readParcelableInto(StorySlideUiModel.CREATOR, parcel, stories, index, 1)
                }
                val storyId = parcel.readString()
                val shouldLaunchSheet = parcel.readInt() != 0
                // Like TextPosition in case 12, the timer state is an enum name that must be
                // present and must match a constant.
                val timerState = TimerState.valueOf(parcel.readString()!!)
                StoriesState(stories, storyId, shouldLaunchSheet, timerState)
            }
            14 -> {
                parcel.readInt()
                EmptyDialogState
            }
            15 -> {
                // The StackElementUiModel is resolved with PreorderBannerUiModel's class loader
                // and may be null.
                val data = parcel.readParcelable<StackElementUiModel>(PreorderBannerUiModel::class.java.classLoader)
                // height uses the flag-then-int encoding from case 12.
                val height: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
                val shouldShowTitle = parcel.readInt() != 0
                // Validity is a Serializable cast, so a stored object of another class throws
                // ClassCastException here.
                val validity = parcel.readSerializable() as Validity?
                val shouldShowFullDate = parcel.readInt() != 0
                PreorderBannerUiModel(data, height, shouldShowTitle, validity, shouldShowFullDate)
            }
            16 -> {
                // A flag int comes before the nullable long, so an absent numerator takes one int
                // and a present one takes an int plus a long.
                val numerator: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
                val isBestPossible = parcel.readInt() != 0
                val bestTimeslotInfo = parcel.readParcelable<TimeslotInfo>(TimeslotsData::class.java.classLoader)
                var items: ArrayList<PreorderBannerUiModel>? = null
                // A 0 flag leaves items null. That differs from a 1 flag followed by size 0, which
                // gives an empty list.
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<PreorderBannerUiModel>(size)
                    var index = 0
                    while (index != size) {
                        index = CodecUtils.readParcelableInto(PreorderBannerUiModel.CREATOR, parcel, list, index, 1)
                    }
                    items = list
                }
                TimeslotsData(numerator, isBestPossible, bestTimeslotInfo, items)
            }
            17 -> {
                val title = parcel.readString()
                val orderState = parcel.readString()
                val eventType = parcel.readString()
                val titleId: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
                // titleId is read last from the parcel but passed first to the constructor.
                WarningDialogState(titleId, title, orderState, eventType)
            }
            18 -> {
                parcel.readInt()
                EmptyWarningDialogState
            }
            19 -> {
                val url = parcel.readString()
                var headers: HashMap<String?, String?>? = null
                // Headers are a flag int, a size, then key and value strings in turn. HashMap.put
                // keeps the last value for a repeated key, so size 3 with two equal keys yields a
                // map of 2 entries.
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
                // The navigation bar is read with WebViewFragmentUiModel's class loader and may be
                // null.
                val navigationBar = parcel.readParcelable<NavigationBarUiModel>(WebViewFragmentUiModel::class.java.classLoader)
                WebViewFragmentUiModel(url, headers, data, toolbarTitle, navigationBar)
            }
            // Kotlin evaluates arguments left to right, so the whole WebViewFragmentUiModel body
            // is read before the trailing int.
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
                // The tag is resolved with LoyaltyFeedRouletteWidgetUiModel's class loader, and a
                // null tag stays null.
                val tag = parcel.readParcelable<TagViewUiModel>(LoyaltyFeedRouletteWidgetUiModel::class.java.classLoader)
                val backgroundImageId: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
                val backgroundImageUrl = parcel.readString()
                val lastText = parcel.readString()
                LoyaltyFeedRouletteWidgetUiModel(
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
            // Parcel order matches the constructor's argument order. Both parcelables carry class
            // names and may be null.
            23 -> MainFeedRouletteWidgetUiModel(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readParcelable<TagViewUiModel>(MainFeedRouletteWidgetUiModel::class.java.classLoader),
                parcel.readParcelable<LinkUiModel>(MainFeedRouletteWidgetUiModel::class.java.classLoader),
                parcel.readString()
            )
            24 -> AddressEditScreenArguments(
                parcel.readString()
            )
            // The boolean comes before the description in the parcel, while the constructor takes
            // the description first.
            25 -> {
                val storeLocatorStoredAddress = parcel.readInt() != 0
                val description = parcel.readString()
                val openFullSize = parcel.readInt() != 0
                SavedAddressScreenArguments(description, storeLocatorStoredAddress, openFullSize)
            }
            26 -> BonusStatisticsHostScreenArguments(
                parcel.readInt() != 0
            )
            27 -> FilterSearchScreenArguments(
                parcel.readString(),
                parcel.createStringArrayList(),
            )
            28 -> CategoryScreenArguments(
                parcel.readString()
            )
            else -> CategoryListScreenArguments(
                parcel.readInt() != 0
            )
        }
    }

    /**
     * Must map each type code to the same model as createFromParcel, including the else branch for
     * codes outside 0–28, so arrays match what this creator returns.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when(type) {
            0 -> arrayOfNulls<WarningUiModel>(size)
            1 -> arrayOfNulls<TagUiModel>(size)
            2 -> arrayOfNulls<StampProgramFragmentState>(size)
            3 -> arrayOfNulls<StampProgramDataState>(size)
            4 -> arrayOfNulls<EmptyState>(size)
            5 -> arrayOfNulls<LoadingState>(size)
            6 -> arrayOfNulls<StoreLocatorUiModel>(size)
            7 -> arrayOfNulls<StoreUiModel>(size)
            8 -> arrayOfNulls<StoreListData>(size)
            9 -> arrayOfNulls<LocationEmptyState>(size)
            10 -> arrayOfNulls<PagerDataState>(size)
            11 -> arrayOfNulls<PagerEmptyState>(size)
            12 -> arrayOfNulls<StorySlideUiModel>(size)
            13 -> arrayOfNulls<StoriesState>(size)
            14 -> arrayOfNulls<EmptyDialogState>(size)
            15 -> arrayOfNulls<PreorderBannerUiModel>(size)
            16 -> arrayOfNulls<TimeslotsData>(size)
            17 -> arrayOfNulls<WarningDialogState>(size)
            18 -> arrayOfNulls<EmptyWarningDialogState>(size)
            19 -> arrayOfNulls<WebViewFragmentUiModel>(size)
            20 -> arrayOfNulls<ThemedData>(size)
            21 -> arrayOfNulls<Loading>(size)
            22 -> arrayOfNulls<LoyaltyFeedRouletteWidgetUiModel>(size)
            23 -> arrayOfNulls<MainFeedRouletteWidgetUiModel>(size)
            24 -> arrayOfNulls<AddressEditScreenArguments>(size)
            25 -> arrayOfNulls<SavedAddressScreenArguments>(size)
            26 -> arrayOfNulls<BonusStatisticsHostScreenArguments>(size)
            27 -> arrayOfNulls<FilterSearchScreenArguments>(size)
            28 -> arrayOfNulls<CategoryScreenArguments>(size)
            else -> arrayOfNulls<CategoryListScreenArguments>(size)
        }
    }
}
