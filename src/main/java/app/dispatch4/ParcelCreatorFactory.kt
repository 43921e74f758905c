/*
 * Rebuilds the app's parcelable models from a Parcel, with one creator per model type told apart
 * by [id]. createFromParcel reads that type's fields, and newArray allocates an array typed for
 * the same model. A Parcel carries no field names, so each branch must read values in exactly the
 * order the model wrote them; one read too many or too few shifts every later value. Nested models
 * are read either inline through another CREATOR or through readParcelable, which expects a class
 * name before the data.
 */
package app.dispatch4

import android.os.Parcel
import android.os.Parcelable
import badge.Badge
import app.promo.banner.BannerViewUiModel
import app.bonus.BonusStatisticsState
import app.bonus.statistics.BonusStatisticsFragmentState
import telretec.BonusStatisticsLoading
import app.bonus.statistics.EmptyState
import app.bonus.statistics.ErrorState
import telretec.ItemType
import app.bonus.statistics.TransactionsHistoryState
import app.products.block.ProductsCarouselUiModel
import app.cart.ui2.CartBannerUiModel
import cart.CartBlockType
import app.cart.ui2.CartEmptyUiModel
import app.cart.ui2.CartProductsCarouselUiModel
import app.cart.ui2.RedeemBonusPointsButtonUiModel
import app.cart.ui2.RedeemButtonState
import app.cart6.CartFragmentState
import cartitems.CartItemsContent
import app.cart6.CartItemsData
import app.cart6.CartItemsEmpty
import app.cart6.CartItemsError
import app.cart6.CartItemsState
import cart.ui.state.CartContent
import cart.ui.state.LoadingState
import catalog.CatalogItem
import category.CategoryEmptyState
import checkout.CheckoutUiModel
import dates.DateRange
import app.delivery5.DeliveryMethodViewState
import money.Price
import app.cart3.BonusAvailabilityErrorCode
import order.ViewModelCallback
import period.PeriodRange
import product.ProductProgressUiModel
import product.ProductUiModel
import ui.CountDownTimerUiModel
import transactions.Transaction
import transactions.TransactionCategory
import transactions.TransactionStatus
import transactions.TransactionType
import transactions.TransactionsPage
import transactions.TransactionsQuery
import transactions.TransactionsSort
import app.unpaidorder.UnpaidOrderUiModel

// Shared creator for the parcelable models; [id] selects the type that is read.
class ParcelCreatorFactory(val id: Int) : Parcelable.Creator<Any> {

        /**
         * The branches build different types, hence the Any result. The id must match the one
         * newArray uses, so the objects and the array type agree.
         */
        override fun createFromParcel(parcel: Parcel): Any = when (id) {
            // A singleton state still has one int in the stream, which is read and dropped to keep
            // the position aligned; ids 9, 13, 21 and 25 do the same.
            0 -> {
                parcel.readInt()
                InitialMainCardState
            }
            1 -> {
                // The size comes first, and List runs the lambda once per index in order, so a
                // size of 2 reads two categories back to back. Each category is read inline
                // through its CREATOR, with no class name before it.
                val list = List(parcel.readInt()) {
                    TransactionCategory.CREATOR.createFromParcel(parcel) as TransactionCategory
                }
                // readParcelable may give null, so the date range can be absent.
                val parcelableOrder = parcel.readParcelable<DateRange>(TransactionsQuery::class.java.classLoader)
                // Enums travel as their name; a null or unknown name throws here instead of
                // falling back to a default.
                val orderOfItems = TransactionsSort.valueOf(parcel.readString()!!)

                TransactionsQuery(list, parcelableOrder, orderOfItems)
            }
            2 -> TransactionCategory(parcel.readString())
            3 -> {
                // Reads eleven values in stream order: two strings, two ints, a double, an int,
                // two enum names, a string, a serialized Date that may be null, and an int where
                // any non-zero value means true.
                Transaction(
                    parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(),
                    parcel.readDouble(), parcel.readInt(), TransactionType.valueOf(parcel.readString()!!),
                    TransactionStatus.valueOf(parcel.readString()!!), parcel.readString(), parcel.readSerializable() as java.util.Date?,
                    parcel.readInt() != 0,
                )
            }
            // The page is a boolean, an optional date range and a counted list whose items each
            // carry their own class name.
            4 -> TransactionsPage(
                parcel.readInt() != 0,
                parcel.readParcelable<DateRange>(TransactionsPage::class.java.classLoader),
                List(parcel.readInt()) { parcel.readParcelable<Parcelable>(TransactionsPage::class.java.classLoader) },
            )
            5 -> {
                BonusStatisticsFragmentState(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable<ItemType>(BonusStatisticsFragmentState::class.java.classLoader)
                )
            }
            // Ids 6 and 7 only wrap a model read inline through its CREATOR, so the wrapper adds
            // nothing of its own to the stream.
            6 -> TransactionsHistoryState(TransactionsPage.CREATOR.createFromParcel(parcel) as TransactionsPage)
            7 -> EmptyState(TransactionsQuery.CREATOR.createFromParcel(parcel) as TransactionsQuery)
            // The error comes back through Java serialization and may be null.
            8 -> ErrorState(parcel.readSerializable() as Throwable?)
            9 -> {
                parcel.readInt()
                BonusStatisticsLoading
            }
            10 -> BonusStatisticsState(parcel.readInt())
            11 -> PeriodRange(parcel.readLong(), parcel.readLong())
            12 ->  CartBannerUiModel(parcel.readString(), parcel.readParcelable<BannerViewUiModel>(CartBannerUiModel::class.java.classLoader))
            13 -> {
                parcel.readInt()
                CartEmptyUiModel
            }
            14 -> CartProductsCarouselUiModel(parcel.readParcelable<ProductsCarouselUiModel>(CartProductsCarouselUiModel::class.java.classLoader))
            15 -> CartBlockType.valueOf(parcel.readString()!!)
            // The order is a boolean, two doubles, an error code by name, a price from
            // readParcelable, a string and a button state by name.
            16 -> RedeemBonusPointsButtonUiModel(
                parcel.readInt() != 0, parcel.readDouble(), parcel.readDouble(),
                BonusAvailabilityErrorCode.valueOf(parcel.readString()!!),
                parcel.readParcelable<Price>(RedeemBonusPointsButtonUiModel::class.java.classLoader),
                parcel.readString(), RedeemButtonState.valueOf(parcel.readString()!!))
            17 -> CartFragmentState(
                parcel.readInt(),
                parcel.readParcelable<DeliveryMethodViewState>(CartFragmentState::class.java.classLoader),
                parcel.readParcelable<CartItemsContent>(CartFragmentState::class.java.classLoader)
            )
            // The unpaid order is optional: a leading int of 0 means absent and nothing more is
            // read for it. Otherwise its fields follow inline. The callback comes back through
            // serialization, and the redeem button is read inline.
            18 -> CartItemsData(
                List(parcel.readInt()) { parcel.readParcelable<Parcelable>(CartItemsData::class.java.classLoader) },
                parcel.readParcelable<CheckoutUiModel>(CartItemsData::class.java.classLoader),
                parcel.readSerializable() as ViewModelCallback?,
                RedeemBonusPointsButtonUiModel.CREATOR.createFromParcel(parcel) as RedeemBonusPointsButtonUiModel,
                if (parcel.readInt() == 0) null else UnpaidOrderUiModel.CREATOR.createFromParcel(parcel) as UnpaidOrderUiModel,
                parcel.readInt() != 0
            )
            // Both fields use a presence int. For the stream 1, 0, 0, the flag is present and
            // false, and the unpaid order is null. For 0, 1, the flag is null and the 1 already
            // announces the unpaid order.
            19 -> CartItemsEmpty(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else UnpaidOrderUiModel.CREATOR.createFromParcel(parcel) as UnpaidOrderUiModel
            )
            20 -> CartItemsError(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
            21 -> {
                parcel.readInt()
                CartItemsState
            }
            // Reads two strings, a counted list, eight strings, a boolean and a timer from
            // readParcelable, in that order.
            22 -> UnpaidOrderUiModel(parcel.readString(), parcel.readString(), List(parcel.readInt()) { parcel.readParcelable<Parcelable>(UnpaidOrderUiModel::class.java.classLoader) }, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readParcelable<CountDownTimerUiModel>(UnpaidOrderUiModel::class.java.classLoader))
            23 -> CartContent(parcel.readInt() != 0, List(parcel.readInt()) { parcel.readParcelable<Parcelable>(CartContent::class.java.classLoader) })
            24 -> LoadingState(parcel.readInt() != 0)
            25 -> {
                parcel.readInt()
                CategoryEmptyState
            }
            // The second field is a nullable int behind a presence flag, so a null takes one int
            // in the stream and a value takes two.
            26 -> CatalogItem(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString())
            27 -> Badge(parcel.readInt(), parcel.readString())
            // Catalog items and the badge are read inline through their creators, so neither has a
            // class name in the stream, while the second list goes through readParcelable.
            28 -> ProductUiModel(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                List(parcel.readInt()) { CatalogItem.CREATOR.createFromParcel(parcel) as CatalogItem },
                List(parcel.readInt()) { parcel.readParcelable<Parcelable>(ProductUiModel::class.java.classLoader) },
                Badge.CREATOR.createFromParcel(parcel) as Badge,
                parcel.readInt(),
                parcel.readString()
            )
            else -> {
                // Ids outside 0 to 28 land here. Values are read into locals in stream order
                // because the constructor takes them in another order; for example, averageAcc is
                // read sixth but passed third.
                val end = parcel.readInt()
                val start = parcel.readInt()
                // Each nullable int is a presence int followed by the value, which is read only
                // when that int is non-zero.
                val currentEnd = if (parcel.readInt() == 0) null else parcel.readInt()
                val currentStart = if (parcel.readInt() == 0) null else parcel.readInt()
                val bonusDate = parcel.readString()
                val averageAcc = parcel.readInt()
                val progress = if (parcel.readInt() == 0) null else parcel.readInt()
                ProductProgressUiModel(end, start, averageAcc, currentEnd, currentStart, progress, bonusDate)
            }
        }

        /**
         * arrayOfNulls gives an array typed for the model, which is then cast to Array<Any?>. The
         * compiler cannot check that cast, but it holds at run time because every JVM reference
         * array is also an Object array.
         */
        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<Any?> = when (id) {
            0 -> arrayOfNulls<InitialMainCardState>(size)
            1 -> arrayOfNulls<TransactionsQuery>(size)
            2 -> arrayOfNulls<TransactionCategory>(size)
            3 -> arrayOfNulls<Transaction>(size)
            4 -> arrayOfNulls<TransactionsPage>(size)
            5 -> arrayOfNulls<BonusStatisticsFragmentState>(size)
            6 -> arrayOfNulls<TransactionsHistoryState>(size)
            7 -> arrayOfNulls<EmptyState>(size)
            8 -> arrayOfNulls<ErrorState>(size)
            9 -> arrayOfNulls<BonusStatisticsLoading>(size)
            10 -> arrayOfNulls<BonusStatisticsState>(size)
            11 -> arrayOfNulls<PeriodRange>(size)
            12 -> arrayOfNulls<CartBannerUiModel>(size)
            13 -> arrayOfNulls<CartEmptyUiModel>(size)
            14 -> arrayOfNulls<CartProductsCarouselUiModel>(size)
            15 -> arrayOfNulls<CartBlockType>(size)
            16 -> arrayOfNulls<RedeemBonusPointsButtonUiModel>(size)
            17 -> arrayOfNulls<CartFragmentState>(size)
            18 -> arrayOfNulls<CartItemsData>(size)
            19 -> arrayOfNulls<CartItemsEmpty>(size)
            20 -> arrayOfNulls<CartItemsError>(size)
            21 -> arrayOfNulls<CartItemsState>(size)
            22 -> arrayOfNulls<UnpaidOrderUiModel>(size)
            23 -> arrayOfNulls<CartContent>(size)
            24 -> arrayOfNulls<LoadingState>(size)
            25 -> arrayOfNulls<CategoryEmptyState>(size)
            26 -> arrayOfNulls<CatalogItem>(size)
            27 -> arrayOfNulls<Badge>(size)
            28 -> arrayOfNulls<ProductUiModel>(size)
            else -> arrayOfNulls<ProductProgressUiModel>(size)
        } as Array<Any?>
    }
