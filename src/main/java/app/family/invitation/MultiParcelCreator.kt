/*
 * Rebuilds many parcelable types through one creator, with type selecting which field layout to
 * read from the parcel. Reads are sequential, so each branch must take fields in exactly the order
 * and types they were written. One wrong read shifts every later field. Singleton objects consume
 * one int and return the shared instance. Any type outside 0 to 28 falls through to CouponsWidget
 * in both createFromParcel and newArray, so the two methods agree for every value.
 */
package app.family.invitation

import android.os.Parcel
import android.os.Parcelable
import app.bonuses.LoadingStatus
import app.blocks.BonusSpendWidget
import app.blocks.CharityWidget
import app.blocks.CouponsWidget
import app.family.member.FamilyMemberInfoState
import family4.FamilyState
import family4.ToggleSection
import app.lambdas2.TransferData
import app.lambdas2.TransferEmpty
import app.listing.ListState
import app.mapping3.PunchDataEmpty
import app.mapping3.PunchDataState
import app.model.AdvantageInfo
import app.model.Comment
import app.model.NoneItem
import app.model.Phone
import app.model.SpacerItem
import app.privilege.PrivilegeHeader
import app.privilege.PrivilegeItem
import app.punchcard.model.PunchComparisonUiModel
import app.punchcard.model.PunchCardUiModel
import app.punchcard.model.PunchCostTagUiModel
import app.punchcard.presentation.DataLoadingError
import app.punchcard.presentation.EmptyPunchCardDetails
import app.punchcard.presentation.PunchCardDetailsLoaded
import java.util.Date
import loyalty.levels.DataState
import loyalty.levels.EmptyState
import loyalty.levels.ErrorState
import loyalty.levels.LoadingState
import punch.arguments.PunchListArguments
import zallavex.PunchCardListEmpty
import zallavex.PunchCardListState

// One creator shared by several parcelable types, selected by [type].
class MultiParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {
    /**
     * The branch is fixed by the type given at construction and is not read from the parcel.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (type) {
        0 -> {
            // Branch 0 reads the same layout as InvitationState.CREATOR: the count, the items,
            // then the flag int.
            val size = parcel.readInt()
            val content = ArrayList<Parcelable?>(size)
            for (index in 0 until size) {
                content.add(parcel.readParcelable(InvitationState::class.java.classLoader))
            }
            InvitationState(content, parcel.readInt() != 0)
        }
        // Two strings are read in order, and either may be null when a null was written.
        1 -> AdvantageInfo(parcel.readString(), parcel.readString())
        // A string is followed by a boolean stored as an int, where any nonzero value means true.
        2 -> Comment(parcel.readString(), parcel.readInt() != 0)
        3 -> {
            // This int is read only to move the parcel position past it; its value is unused.
            parcel.readInt()
            NoneItem
        }
        4 -> {
            parcel.readInt()
            SpacerItem
        }
        // Two strings are followed by one boolean int.
        5 -> Phone(parcel.readString(), parcel.readString(), parcel.readInt() != 0)
        6 -> {
            // The items come first and then the status enum name. A null name throws at the !!,
            // and an unknown name throws IllegalArgumentException from valueOf.
            val size = parcel.readInt()
            val items = ArrayList<Parcelable?>(size)
            for (index in 0 until size) {
                items.add(parcel.readParcelable(ListState::class.java.classLoader))
            }
            ListState(items, LoadingStatus.valueOf(parcel.readString()!!))
        }
        // An int is followed by the ToggleSection enum name, which has the same null and
        // unknown-name failures as branch 6.
        7 -> FamilyState(parcel.readInt(), ToggleSection.valueOf(parcel.readString()!!))
        // A null nested parcelable throws NullPointerException at the !!.
        8 -> FamilyMemberInfoState(parcel.readParcelable(FamilyMemberInfoState::class.java.classLoader)!!)
        9 -> PrivilegeItem(parcel.readParcelable(PrivilegeItem::class.java.classLoader))
        10 -> PrivilegeHeader(parcel.readString(), parcel.readString())
        11 -> {
            // The layout is list, int, list, int. For example, 1, itemA, 5, 0, 7 gives firstItems
            // [itemA], firstValue 5, empty secondItems and secondValue 7.
            val firstSize = parcel.readInt()
            val firstItems = ArrayList<Parcelable?>(firstSize)
            for (index in 0 until firstSize) {
                firstItems.add(parcel.readParcelable(DataState::class.java.classLoader))
            }
            val firstValue = parcel.readInt()
            val secondSize = parcel.readInt()
            val secondItems = ArrayList<Parcelable?>(secondSize)
            for (index in 0 until secondSize) {
                secondItems.add(parcel.readParcelable(DataState::class.java.classLoader))
            }
            val secondValue = parcel.readInt()
            DataState(firstItems, firstValue, secondItems, secondValue)
        }
        12 -> {
            // The list is read before the int, but the constructor takes the int first and the
            // list second, followed by the constant 4.
            val size = parcel.readInt()
            val items = ArrayList<Parcelable?>(size)
            for (index in 0 until size) {
                items.add(parcel.readParcelable(EmptyState::class.java.classLoader))
            }
            val value = parcel.readInt()
            EmptyState(value, items, 4)
        }
        13 -> {
            // The layout is four ints, a counted list and two more ints, passed to the constructor
            // in that same order.
            val first = parcel.readInt()
            val second = parcel.readInt()
            val third = parcel.readInt()
            val fourth = parcel.readInt()
            val size = parcel.readInt()
            val items = ArrayList<Parcelable?>(size)
            for (index in 0 until size) {
                items.add(parcel.readParcelable(ErrorState::class.java.classLoader))
            }
            val fifth = parcel.readInt()
            val sixth = parcel.readInt()
            ErrorState(first, second, third, fourth, items, fifth, sixth)
        }
        14 -> {
            // The list is read before its two ints but passed last to the constructor.
            val size = parcel.readInt()
            val items = ArrayList<Parcelable?>(size)
            for (index in 0 until size) {
                items.add(parcel.readParcelable(LoadingState::class.java.classLoader))
            }
            val first = parcel.readInt()
            val second = parcel.readInt()
            LoadingState(first, second, items)
        }
        // Dates are read with readSerializable and may be null. The cost tag is read inline
        // through its CREATOR, so it has no class header or null marker, unlike the readParcelable
        // fields.
        15 -> PunchCardUiModel(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, PunchCostTagUiModel.CREATOR.createFromParcel(parcel), parcel.readSerializable() as Date?, parcel.readSerializable() as Date?, parcel.readString(), parcel.readInt() != 0, parcel.readParcelable(PunchCardUiModel::class.java.classLoader), parcel.readString(),
                run {
                    // Each comparison is read inline after the count, so the list never holds null
                    // entries.
                    val size = parcel.readInt()
                    val comparisons = ArrayList<PunchComparisonUiModel>(size)
                    for (index in 0 until size) {
                        comparisons.add(PunchComparisonUiModel.CREATOR.createFromParcel(parcel))
                    }
                    comparisons
                },
                parcel.readParcelable(PunchCardUiModel::class.java.classLoader))
        // An int is followed by three strings and one nested parcelable.
        16 -> PunchComparisonUiModel(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readParcelable(PunchComparisonUiModel::class.java.classLoader))
        // Five strings are followed by two ints.
        17 -> PunchCostTagUiModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt())
        // The card is read inline, then the arguments by serialization, then two booleans.
        18 -> PunchCardDetailsLoaded(PunchCardUiModel.CREATOR.createFromParcel(parcel), parcel.readSerializable() as PunchListArguments?, parcel.readInt() != 0, parcel.readInt() != 0)
        // The error is read by Java serialization and may be null.
        19 -> DataLoadingError(parcel.readSerializable() as Throwable?)
        20 -> {
            parcel.readInt()
            EmptyPunchCardDetails
        }
        21 -> {
            // The leading int is a null marker. With 0 no card follows and selected is null;
            // otherwise a card is read inline. For example, 0, 2, cardA, cardB gives a null
            // selection and two cards.
            val selected = if (parcel.readInt() == 0) null else PunchCardUiModel.CREATOR.createFromParcel(parcel)
            val size = parcel.readInt()
            val cards = ArrayList<PunchCardUiModel>(size)
            for (index in 0 until size) {
                cards.add(PunchCardUiModel.CREATOR.createFromParcel(parcel))
            }
            PunchCardListState(selected, cards)
        }
        22 -> {
            parcel.readInt()
            PunchCardListEmpty
        }
        // Three models are read inline in a fixed order, with no null markers, so none can be
        // null.
        23 -> PunchDataState(PunchCardUiModel.CREATOR.createFromParcel(parcel), PunchCardUiModel.CREATOR.createFromParcel(parcel), PunchComparisonUiModel.CREATOR.createFromParcel(parcel))
        24 -> {
            parcel.readInt()
            PunchDataEmpty
        }
        // Eleven fields are read in order, mixing ints, strings, boolean ints and one double, with
        // the enum name tenth. A null or unknown name fails as in branch 6.
        25 -> TransferData(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt(), parcel.readDouble(), parcel.readInt(), parcel.readString(), parcel.readInt() != 0, LoadingStatus.valueOf(parcel.readString()!!), parcel.readInt() != 0)
        26 -> {
            parcel.readInt()
            TransferEmpty
        }
        // A string is followed by a nested parcelable read with this class's loader; branches 28
        // and else have the same layout.
        27 -> BonusSpendWidget(parcel.readString(), parcel.readParcelable(BonusSpendWidget::class.java.classLoader))
        28 -> CharityWidget(parcel.readString(), parcel.readParcelable(CharityWidget::class.java.classLoader))
        else -> CouponsWidget(parcel.readString(), parcel.readParcelable(CouponsWidget::class.java.classLoader))
    }

    /**
     * The numbering matches createFromParcel, and each branch returns a null-filled array of that
     * exact element type.
     */
    override fun newArray(size: Int): Array<out Any?> = when (type) {
        0 -> arrayOfNulls<InvitationState>(size)
        1 -> arrayOfNulls<AdvantageInfo>(size)
        2 -> arrayOfNulls<Comment>(size)
        3 -> arrayOfNulls<NoneItem>(size)
        4 -> arrayOfNulls<SpacerItem>(size)
        5 -> arrayOfNulls<Phone>(size)
        6 -> arrayOfNulls<ListState>(size)
        7 -> arrayOfNulls<FamilyState>(size)
        8 -> arrayOfNulls<FamilyMemberInfoState>(size)
        9 -> arrayOfNulls<PrivilegeItem>(size)
        10 -> arrayOfNulls<PrivilegeHeader>(size)
        11 -> arrayOfNulls<DataState>(size)
        12 -> arrayOfNulls<EmptyState>(size)
        13 -> arrayOfNulls<ErrorState>(size)
        14 -> arrayOfNulls<LoadingState>(size)
        15 -> arrayOfNulls<PunchCardUiModel>(size)
        16 -> arrayOfNulls<PunchComparisonUiModel>(size)
        17 -> arrayOfNulls<PunchCostTagUiModel>(size)
        18 -> arrayOfNulls<PunchCardDetailsLoaded>(size)
        19 -> arrayOfNulls<DataLoadingError>(size)
        20 -> arrayOfNulls<EmptyPunchCardDetails>(size)
        21 -> arrayOfNulls<PunchCardListState>(size)
        22 -> arrayOfNulls<PunchCardListEmpty>(size)
        23 -> arrayOfNulls<PunchDataState>(size)
        24 -> arrayOfNulls<PunchDataEmpty>(size)
        25 -> arrayOfNulls<TransferData>(size)
        26 -> arrayOfNulls<TransferEmpty>(size)
        27 -> arrayOfNulls<BonusSpendWidget>(size)
        28 -> arrayOfNulls<CharityWidget>(size)
        else -> arrayOfNulls<CouponsWidget>(size)
    }
}
