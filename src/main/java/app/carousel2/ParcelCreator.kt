/*
 * Rebuilds objects from a Parcel for many unrelated ui model and state types, choosing the type by
 * the kind passed at construction. createFromParcel reads one fixed sequence of values per kind
 * and hands them to that type's constructor. newArray returns an array of the matching element
 * type. A Parcel carries no field names, so each branch must read the same values, in the same
 * order, that the type's writer put there. Kinds 0 to 28 each map to one type, and every other
 * value falls through to the StampProductsCarouselItemUiModel branch.
 */
package app.carousel2

import android.os.Parcel
import android.os.Parcelable
import banner.PersistentSplashConfig
import app.cart3.BonusAvailabilityErrorCode
import app.catalog.sort.SortUiModel
import app.common3.Image
import app.common3.OptimizedImage
import app.counter.ui.CounterViewUiModel
import app.bravelin.ErrorType
import app.errorstate.AnimatedLoyaltyCardState
import app.errorstate.ErrorStateNone
import app.loyaltycard.LoyaltyCardUiModel
import app.model2.CardsListType
import app.navigation5.NavigationBarUiModel
import app.price.ui.PriceUiModel
import app.product.ProductType
import app.product3.EmptyState
import app.product3.ErrorUiModel
import app.product3.HeaderUiModel
import app.product3.LimitSelector
import app.product3.ProductEntry
import app.product3.RedeemButtonUiModel
import app.product3.RedeemCatalogUiModel
import app.product3.UiItem
import app.product7.ProductListItem
import app.promo.details.ToolbarUiModel
import app.proto.rewards.CaretGravity
import app.redeem2.RedeemLoadingState
import app.settings6.CardSettingItemUiModel
import app.settings6.NavigationSettingItemUiModel
import app.settings6.ReceiptSubscriptionSettingItemUiModel
import app.settings6.SettingItem
import app.settings6.SettingType
import app.settings6.SpacerSettingItemUiModel
import app.settings6.SwitchSettingItemUiModel
import app.settings6.TitleSettingItemUiModel
import app.settings6.TitleSettingType
import app.settings7.SettingsEmptyState
import app.settings7.SettingsStateData
import app.stamp.ui.DescriptionUiModel
import app.stamp.ui.StampBalanceUiModel
import app.stamp.ui.StampProgramFragmentUiModel
import app.stamp.ui.StampProductsCarouselItemUiModel
import app.stamp.ui.TagUiModel
import app.user.model.UserEmail
import app.util.CodecUtils
import product.label.ProductLabelUiModel
import receipt.model.ReceiptCopywrite
import sorting.presentation.SortsEmptyState
import sorting.presentation.SortsState

/**
 * kind is fixed for the life of an instance, so each instance serves a single type. The class is
 * typed as Parcelable.Creator<Any?> so that one class can stand for all of them.
 */
class ParcelCreator(
    val kind: Int
) : Parcelable.Creator<Any?> {
    override fun createFromParcel(parcel: Parcel): Any? {
        return when (kind) {
            // Kind 0 reads the layout that ErrorState.writeToParcel writes. First comes a presence
            // int, then the toolbar only if that int is nonzero, then the navigation bar through
            // readParcelable, which may give null.
            0 -> {
                val toolbar = if (parcel.readInt() != 0) {
                    ToolbarUiModel.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                val navigationBar = parcel.readParcelable<NavigationBarUiModel>(ErrorState::class.java.classLoader)
                ErrorState(toolbarUiModel = toolbar,
                    navigationBarUiModel = navigationBar)
            }
            // Kind 1 reads the same layout for LoadingState; only the class loader and the
            // constructed type differ.
            1 -> {
                val toolbar = if (parcel.readInt() != 0) {
                    ToolbarUiModel.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                val navigationBar = parcel.readParcelable<NavigationBarUiModel>(LoadingState::class.java.classLoader)
                LoadingState(toolbarUiModel = toolbar,
                    navigationBarUiModel = navigationBar)
            }
            2 -> {
                // Booleans travel as ints and any nonzero value counts as true. For example, 2
                // reads as true and 0 as false.
                val enabled = (parcel.readInt() != 0)
                val loading = (parcel.readInt() != 0)
                RedeemButtonUiModel(enabled = enabled,
                    loading = loading)
            }
            // Kinds 3, 10, 11, 18, 21 and 24 read one int and discard it, so the parcel position
            // moves past it. The object returned does not depend on that int.
            3 -> {
                parcel.readInt()
                EmptyState
            }
            // !! turns a null string into a NullPointerException instead of a null message.
            4 -> ErrorUiModel(message = parcel.readString()!!)
            5 -> {
                val titleResId = parcel.readInt()
                // A nullable int takes two ints: a flag, then the value only when the flag is
                // nonzero. From 1, 42 the result is 42 and both ints are consumed. From 0 the
                // result is null, only the flag is read, and the next field starts right after it.
                val descriptionResId = if (parcel.readInt() == 0) null else parcel.readInt()
                val descriptionTextAppearance = parcel.readInt()
                val descriptionTextColorResId = parcel.readInt()
                val imageResId = if (parcel.readInt() == 0) null else parcel.readInt()
                HeaderUiModel(titleResId = titleResId,
                    descriptionResId = descriptionResId,
                    descriptionTextAppearance = descriptionTextAppearance,
                    descriptionTextColorResId = descriptionTextColorResId,
                    imageResId = imageResId)
            }
            6 -> {
                val appliedEntriesBonuses = parcel.readDouble()
                val appliedLimitSum = parcel.readDouble()
                val maxLimitStep = parcel.readDouble()
                val currentLimitStep = parcel.readDouble()
                val decrementEnabled = (parcel.readInt() != 0)
                val incrementEnabled = (parcel.readInt() != 0)
                LimitSelector(appliedEntriesBonuses = appliedEntriesBonuses,
                    appliedLimitSum = appliedLimitSum,
                    maxLimitStep = maxLimitStep,
                    currentLimitStep = currentLimitStep,
                    decrementEnabled = decrementEnabled,
                    incrementEnabled = incrementEnabled)
            }
            // ProductEntry mixes encodings: strings checked with !!, parcelables resolved through
            // ProductEntry's class loader, a Serializable image, and the product type sent as its
            // enum constant name.
            7 -> {
                val code = parcel.readString()!!
                val name = parcel.readString()!!
                val description = parcel.readString()!!
                // counter and price must be present because of !!, while label may be null.
                val counter = parcel.readParcelable<CounterViewUiModel>(ProductEntry::class.java.classLoader)!!
                // The cast throws if the serializable value is null or is not an Image.
                val image = parcel.readSerializable() as Image
                val price = parcel.readParcelable<PriceUiModel>(ProductEntry::class.java.classLoader)!!
                val bonusPrice = parcel.readDouble()
                val label = parcel.readParcelable<ProductLabelUiModel>(ProductEntry::class.java.classLoader)
                val isMinRetailPriceEntry = (parcel.readInt() != 0)
                val unit = parcel.readString()!!
                val quantityStep = parcel.readInt()
                // ProductType.valueOf throws IllegalArgumentException when no constant has this
                // name, so a bad name fails the whole read.
                val typeName = parcel.readString()!!
                val weight = parcel.readDouble()
                val decimals = parcel.readInt()
                ProductEntry(code = code,
                    name = name,
                    description = description,
                    counter = counter,
                    image = image,
                    price = price,
                    bonusPrice = bonusPrice,
                    label = label,
                    isMinRetailPriceEntry = isMinRetailPriceEntry,
                    unit = unit,
                    quantityStep = quantityStep,
                    type = ProductType.valueOf(typeName),
                    weight = weight,
                    decimals = decimals)
            }
            8 -> {
                val availableBonuses = parcel.readDouble()
                val appliedEntriesBonuses = parcel.readDouble()
                val appliedLimitBonuses = parcel.readDouble()
                val totalAppliedBonuses = parcel.readDouble()
                val limitRubles = parcel.readInt()
                val entriesDiscount = parcel.readDouble()
                val rublesDiscount = parcel.readDouble()
                val price = parcel.readParcelable<PriceUiModel>(RedeemCatalogUiModel::class.java.classLoader)!!
                // The list arrives as a count followed by its items. Each readParcelableClassInto
                // call takes the current index and returns the next one, and the loop stops when
                // the returned index equals the count. A count of 0 gives an empty list and makes
                // no call.
                val itemCount = parcel.readInt()
                val items = ArrayList<UiItem>(itemCount)
                var index = 0
                while (index != itemCount) {
                    index = CodecUtils.readParcelableClassInto(RedeemCatalogUiModel::class.java, parcel, items, index, 1)
                }
                // The redeem button has no presence flag in front of it, so it is always read
                // through RedeemButtonUiModel.CREATOR and is never null.
                val redeemButton = RedeemButtonUiModel.CREATOR.createFromParcel(parcel)
                // The error code travels as its name and becomes a BonusAvailabilityErrorCode
                // constant at construction. rublesDiscountLimit follows it and is the last value
                // in this layout.
                val codeName = parcel.readString()!!
                val rublesDiscountLimit = parcel.readDouble()
                RedeemCatalogUiModel(availableBonuses = availableBonuses,
                    appliedEntriesBonuses = appliedEntriesBonuses,
                    appliedLimitBonuses = appliedLimitBonuses,
                    totalAppliedBonuses = totalAppliedBonuses,
                    limitRubles = limitRubles,
                    entriesDiscount = entriesDiscount,
                    rublesDiscount = rublesDiscount,
                    price = price,
                    items = items,
                    redeemButton = redeemButton,
                    code = BonusAvailabilityErrorCode.valueOf(codeName),
                    rublesDiscountLimit = rublesDiscountLimit)
            }
            // Kind 9 builds app.redeem2.DataState, not this package's DataState, from one nested
            // RedeemCatalogUiModel read through that type's CREATOR.
            9 -> {
                val catalog = RedeemCatalogUiModel.CREATOR.createFromParcel(parcel)
                app.redeem2.DataState(catalog = catalog)
            }
            10 -> {
                parcel.readInt()
                RedeemLoadingState
            }
            11 -> {
                parcel.readInt()
                SpacerSettingItemUiModel()
            }
            12 -> {
                val id = parcel.readString()!!
                val logoResId = parcel.readInt()
                val titleResId = parcel.readInt()
                val typeName = parcel.readString()!!
                CardSettingItemUiModel(id = id,
                    logoResId = logoResId,
                    titleResId = titleResId,
                    type = CardsListType.valueOf(typeName))
            }
            13 -> {
                // Kinds 13, 15 and 16 each start with an enum name resolved by valueOf, which
                // throws on an unknown name.
                val typeName = parcel.readString()!!
                NavigationSettingItemUiModel(type = SettingType.valueOf(typeName))
            }
            14 -> {
                // copywrite comes first and settingValue near the end as serializables. Each is
                // cast to its type and throws if it is absent or of another type.
                val copywrite = parcel.readSerializable() as ReceiptCopywrite
                val title = parcel.readString()!!
                val emailStatus = parcel.readString()!!
                val subscribed = (parcel.readInt() != 0)
                val enabled = (parcel.readInt() != 0)
                val isSwitchChecked = (parcel.readInt() != 0)
                val isLoading = (parcel.readInt() != 0)
                val showEmailStatus = (parcel.readInt() != 0)
                // emailStatusDrawable uses the flag-then-value encoding, so an absent drawable
                // takes one int and a present one takes two.
                val emailStatusDrawable = if (parcel.readInt() == 0) null else parcel.readInt()
                val settingValue = parcel.readSerializable() as UserEmail
                val isEmailVerified = (parcel.readInt() != 0)
                ReceiptSubscriptionSettingItemUiModel(copywrite = copywrite,
                    title = title,
                    emailStatus = emailStatus,
                    subscribed = subscribed,
                    enabled = enabled,
                    isSwitchChecked = isSwitchChecked,
                    isLoading = isLoading,
                    showEmailStatus = showEmailStatus,
                    emailStatusDrawable = emailStatusDrawable,
                    settingValue = settingValue,
                    isEmailVerified = isEmailVerified)
            }
            15 -> {
                val typeName = parcel.readString()!!
                val isLoading = (parcel.readInt() != 0)
                val isChecked = (parcel.readInt() != 0)
                val enabled = (parcel.readInt() != 0)
                SwitchSettingItemUiModel(type = SettingType.valueOf(typeName),
                    isLoading = isLoading,
                    isChecked = isChecked,
                    enabled = enabled)
            }
            16 -> {
                val typeName = parcel.readString()!!
                TitleSettingItemUiModel(type = TitleSettingType.valueOf(typeName))
            }
            // Kind 17 uses the same count-then-loop pattern as kind 8, with items resolved through
            // SettingsStateData's class.
            17 -> {
                val itemCount = parcel.readInt()
                val items = ArrayList<SettingItem>(itemCount)
                var index = 0
                while (index != itemCount) {
                    index = CodecUtils.readParcelableClassInto(SettingsStateData::class.java, parcel, items, index, 1)
                }
                SettingsStateData(data = items)
            }
            18 -> {
                parcel.readInt()
                SettingsEmptyState
            }
            19 -> {
                val code = parcel.readString()!!
                val name = parcel.readString()!!
                val isSelected = (parcel.readInt() != 0)
                SortUiModel(code = code,
                    name = name,
                    isSelected = isSelected)
            }
            20 -> {
                val sortCount = parcel.readInt()
                val sorts = ArrayList<SortUiModel>(sortCount)
                var index = 0
                while (index != sortCount) {
                    // The sorts list is filled through SortUiModel.CREATOR with
                    // readParcelableInto, and the loop ends under the same returned-index rule.
                    index = CodecUtils.readParcelableInto(SortUiModel.CREATOR, parcel, sorts, index, 1)
                }
                SortsState(data = sorts)
            }
            21 -> {
                parcel.readInt()
                SortsEmptyState
            }
            22 -> {
                // config may be null, while the loyalty card must be present because of !!.
                val config = parcel.readParcelable<PersistentSplashConfig>(AnimatedLoyaltyCardState::class.java.classLoader)
                val loyaltyCard = parcel.readParcelable<LoyaltyCardUiModel>(AnimatedLoyaltyCardState::class.java.classLoader)!!
                AnimatedLoyaltyCardState(config = config,
                    loyaltyCardUiModel = loyaltyCard)
            }
            // Kind 23 builds app.errorstate.ErrorState, a different type from this package's
            // ErrorState built by kind 0.
            23 -> {
                val uiModel = parcel.readParcelable<LoyaltyCardUiModel>(app.errorstate.ErrorState::class.java.classLoader)!!
                // Title and message each arrive as a nullable resource int followed by a required
                // string. The string is read whatever the flag says, so both are always consumed.
                val errorTitleRes = if (parcel.readInt() == 0) null else parcel.readInt()
                val errorTitleString = parcel.readString()!!
                val errorMessageRes = if (parcel.readInt() == 0) null else parcel.readInt()
                val errorMessageString = parcel.readString()!!
                val errorIconRes = parcel.readInt()
                val actionTextRes = parcel.readInt()
                val retryable = (parcel.readInt() != 0)
                val typeName = parcel.readString()!!
                app.errorstate.ErrorState(uiModel = uiModel,
                    errorTitleRes = errorTitleRes,
                    errorTitleString = errorTitleString,
                    errorMessageRes = errorMessageRes,
                    errorMessageString = errorMessageString,
                    errorIconRes = errorIconRes,
                    actionTextRes = actionTextRes,
                    retryable = retryable,
                    type = ErrorType.valueOf(typeName))
            }
            24 -> {
                parcel.readInt()
                ErrorStateNone
            }
            25 -> {
                val isAuthorized = (parcel.readInt() != 0)
                val stampAmount = parcel.readDouble()
                StampBalanceUiModel(isAuthorized = isAuthorized,
                    stampAmount = stampAmount)
            }
            26 -> {
                val backgroundUrl = parcel.readString()!!
                // balance is read through StampBalanceUiModel.CREATOR with no presence flag,
                // between the background url and the stamp count.
                val balance = StampBalanceUiModel.CREATOR.createFromParcel(parcel)
                val stampCount = parcel.readInt()
                val stamps = ArrayList<UiItem>(stampCount)
                var index = 0
                while (index != stampCount) {
                    index = CodecUtils.readParcelableClassInto(StampProgramFragmentUiModel::class.java, parcel, stamps, index, 1)
                }
                // The cast throws if the rules value is null or is not an OptimizedImage.
                val rules = parcel.readSerializable() as OptimizedImage
                StampProgramFragmentUiModel(backgroundUrl = backgroundUrl,
                    balance = balance,
                    stamps = stamps,
                    rules = rules)
            }
            27 -> {
                val programDates = parcel.readString()!!
                // textShort is read before textFull, and swapping the two calls would swap the
                // texts.
                val textShort = CaretGravity.readSpannedString(parcel)
                val textFull = CaretGravity.readSpannedString(parcel)
                val isExpanded = (parcel.readInt() != 0)
                DescriptionUiModel(programDates = programDates,
                    textShort = textShort,
                    textFull = textFull,
                    isExpanded = isExpanded)
            }
            28 -> {
                val title = parcel.readString()!!
                // tag carries a presence int; a zero flag gives null and reads nothing more.
                val tag = if (parcel.readInt() != 0) {
                    TagUiModel.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                // Kind 28 builds app.stamp.ui.HeaderUiModel, unlike kind 5, which builds
                // app.product3.HeaderUiModel.
                app.stamp.ui.HeaderUiModel(title = title,
                    tag = tag)
            }
            else -> {
                // This branch runs for any kind outside 0 to 28, negative values included, and the
                // product must be present because of !!.
                val product = parcel.readParcelable<ProductListItem>(StampProductsCarouselItemUiModel::class.java.classLoader)!!
                StampProductsCarouselItemUiModel(product = product)
            }
        }
    }

    /**
     * Returns a null-filled array whose runtime element type follows kind, using the same mapping
     * as createFromParcel. The unchecked cast to Array<Any?> succeeds because JVM arrays are
     * covariant, so the caller receives an array of the concrete type.
     */
    override fun newArray(size: Int): Array<Any?> {
        return when (kind) {
            0 -> arrayOfNulls<ErrorState>(size) as Array<Any?>
            1 -> arrayOfNulls<LoadingState>(size) as Array<Any?>
            2 -> arrayOfNulls<RedeemButtonUiModel>(size) as Array<Any?>
            3 -> arrayOfNulls<EmptyState>(size) as Array<Any?>
            4 -> arrayOfNulls<ErrorUiModel>(size) as Array<Any?>
            5 -> arrayOfNulls<HeaderUiModel>(size) as Array<Any?>
            6 -> arrayOfNulls<LimitSelector>(size) as Array<Any?>
            7 -> arrayOfNulls<ProductEntry>(size) as Array<Any?>
            8 -> arrayOfNulls<RedeemCatalogUiModel>(size) as Array<Any?>
            9 -> arrayOfNulls<app.redeem2.DataState>(size) as Array<Any?>
            10 -> arrayOfNulls<RedeemLoadingState>(size) as Array<Any?>
            11 -> arrayOfNulls<SpacerSettingItemUiModel>(size) as Array<Any?>
            12 -> arrayOfNulls<CardSettingItemUiModel>(size) as Array<Any?>
            13 -> arrayOfNulls<NavigationSettingItemUiModel>(size) as Array<Any?>
            14 -> arrayOfNulls<ReceiptSubscriptionSettingItemUiModel>(size) as Array<Any?>
            15 -> arrayOfNulls<SwitchSettingItemUiModel>(size) as Array<Any?>
            16 -> arrayOfNulls<TitleSettingItemUiModel>(size) as Array<Any?>
            17 -> arrayOfNulls<SettingsStateData>(size) as Array<Any?>
            18 -> arrayOfNulls<SettingsEmptyState>(size) as Array<Any?>
            19 -> arrayOfNulls<SortUiModel>(size) as Array<Any?>
            20 -> arrayOfNulls<SortsState>(size) as Array<Any?>
            21 -> arrayOfNulls<SortsEmptyState>(size) as Array<Any?>
            22 -> arrayOfNulls<AnimatedLoyaltyCardState>(size) as Array<Any?>
            23 -> arrayOfNulls<app.errorstate.ErrorState>(size) as Array<Any?>
            24 -> arrayOfNulls<ErrorStateNone>(size) as Array<Any?>
            25 -> arrayOfNulls<StampBalanceUiModel>(size) as Array<Any?>
            26 -> arrayOfNulls<StampProgramFragmentUiModel>(size) as Array<Any?>
            27 -> arrayOfNulls<DescriptionUiModel>(size) as Array<Any?>
            28 -> arrayOfNulls<app.stamp.ui.HeaderUiModel>(size) as Array<Any?>
            else -> arrayOfNulls<StampProductsCarouselItemUiModel>(size) as Array<Any?>
        }
    }
}
