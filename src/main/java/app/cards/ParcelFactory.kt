/*
 * Decodes many Parcelable types through one Parcelable.Creator class, choosing the type by the
 * kind number given at construction. createFromParcel reads fields strictly in the order each
 * type's writer emits them, and newArray builds a typed array for the same kind. Both switch on
 * the same numbers, and every unlisted value, whether negative or above 28, falls to the hybrid
 * offer branch. Nested values are read either inline through another CREATOR or through
 * readParcelable, and the two forms are not interchangeable in the stream. Results pass through
 * cast, so the caller's T must match the kind.
 */
package app.cards

import android.os.Parcel
import android.os.Parcelable
import app.common3.OptimizedImage
import app.product.Product
import app.price.ui.PriceUiModel
import app.ui.args.TagViewUiModel
import feedui.IconUiModel
import paging.ui.PageLoadingState

/**
 * Each instance serves one type. kind is fixed for the creator's whole life, so a parcel holding
 * some other type is read with the wrong layout rather than rejected.
 */
class ParcelFactory<T>(
    @JvmField val kind: Int,
) : Parcelable.Creator<T> {

    /**
     * Each branch must consume exactly the bytes its type wrote and no more, because the caller
     * may keep reading the same parcel afterwards. One extra or missing read shifts every later
     * field.
     */
    override fun createFromParcel(parcel: Parcel): T = cast(
        when (kind) {
            // Same layout as AeroflotCard.writeToParcel: two strings, then the barcode colour int.
            0 -> {
                val description = parcel.readString()
                val title = parcel.readString()
                val barcodeColor = parcel.readInt()
                app.cards.AeroflotCard(description, title, barcodeColor)
            }
            // FamilyMemberCard writes description, title, barcodeColor, levelLabel, so the reads
            // follow that order. The values are then reordered for the constructor, which takes
            // barcodeColor first.
            1 -> {
                val description = parcel.readString()
                val title = parcel.readString()
                val barcodeColor = parcel.readInt()
                val levelLabel = parcel.readString()
                app.cards.FamilyMemberCard(barcodeColor, description, title, levelLabel)
            }
            // EmptyCard writes one placeholder int, and consuming it here keeps the parcel
            // position aligned before the singleton is returned.
            2 -> {
                parcel.readInt()
                app.cards.EmptyCard
            }
            // Same four-field layout and constructor reordering as kind 1.
            3 -> {
                val description = parcel.readString()
                val title = parcel.readString()
                val barcodeColor = parcel.readInt()
                val levelLabel = parcel.readString()
                app.cards.VkusomaniaCard(barcodeColor, description, title, levelLabel)
            }
            4 -> {
                val header = parcel.readString()
                val description = parcel.readString()
                val buttonText = parcel.readString()
                val link = parcel.readString()
                app.loyalty.model.InstantPayStatusDialogConfig(header, description, buttonText, link)
            }
            // A presence int guards the nested config. 0 means null and nothing further is read;
            // any other value means the config's fields follow inline, parsed by its CREATOR with
            // no class name before them.
            5 -> {
                val currentBarcode = parcel.readString()
                val dialogConfig = if (parcel.readInt() == 0) {
                    null
                } else {
                    app.loyalty.model.InstantPayStatusDialogConfig.CREATOR.createFromParcel(parcel)
                }
                app.loyalty.model.InstantPayStatusData(
                    currentBarcode,
                    dialogConfig
                )
            }
            // Singleton branch: one int is read and dropped so the stream stays aligned, then the
            // shared object is returned.
            6 -> {
                parcel.readInt()
                app.loyalty.model.InstantPayStatusDefaults
            }
            // Same presence-flag layout as kind 5, without the barcode string.
            7 -> {
                val dialogConfig = if (parcel.readInt() == 0) {
                    null
                } else {
                    app.loyalty.model.InstantPayStatusDialogConfig.CREATOR.createFromParcel(parcel)
                }
                app.loyalty.model.InstantPayNoSuitableBarcode(dialogConfig)
            }
            // Another singleton; the discarded int follows the placeholder pattern of kind 2.
            8 -> {
                parcel.readInt()
                app.loyalty.model.InstantPayEmpty
            }
            // Same optional inline config as kind 7.
            9 -> {
                val dialogConfig = if (parcel.readInt() == 0) {
                    null
                } else {
                    app.loyalty.model.InstantPayStatusDialogConfig.CREATOR.createFromParcel(parcel)
                }
                app.loyalty.model.InstantPayNotConfigured(dialogConfig)
            }
            // Booleans are stored as ints, and any non-zero value reads as true; for example, 2
            // gives visible = true.
            10 -> {
                val visible = parcel.readInt() != 0
                val bonusesCount = parcel.readInt()
                app.loyalty.model.BonusesItemUiModel(visible, bonusesCount)
            }
            // status is read through readParcelable, which expects a class name before the fields
            // and resolves it with this class loader. This differs from the inline CREATOR reads
            // above.
            11 -> {
                val visible = parcel.readInt() != 0
                val status =
                    parcel.readParcelable<app.loyalty.model.InstantPayStatusUiModel>(app.loyalty.model.InstantPayItemUiModel::class.java.classLoader)
                app.loyalty.model.InstantPayItemUiModel(visible, status)
            }
            // stampsCount is a double, so the writer has to use writeDouble for this slot.
            12 -> {
                val visible = parcel.readInt() != 0
                val stampsCount = parcel.readDouble()
                app.loyalty.model.StampsItemUiModel(visible, stampsCount)
            }
            // The three child models have no presence flags and no class names. They are written
            // back to back in bonuses, stamps, instant-pay order and parsed with their own
            // CREATORs.
            13 -> {
                val textColorWhite = parcel.readInt()
                val bonuses =
                    app.loyalty.model.BonusesItemUiModel.CREATOR.createFromParcel(parcel)
                val stamps =
                    app.loyalty.model.StampsItemUiModel.CREATOR.createFromParcel(parcel)
                val instantPay =
                    app.loyalty.model.InstantPayItemUiModel.CREATOR.createFromParcel(parcel)
                app.loyalty.model.LoyaltyStatusViewUiModel(
                    textColorWhite,
                    bonuses,
                    stamps,
                    instantPay
                )
            }
            // actions uses two ints before its elements: a presence flag, then the count. For
            // example, 1 and 2 followed by two action records gives a list of two, while a leading
            // 0 yields null and reads no count.
            14 -> {
                val photoUrl = parcel.readString()
                val phoneNumber = parcel.readString()
                val name = parcel.readString()
                val isWaitingAnswer = parcel.readInt() != 0
                val isExpired = parcel.readInt() != 0
                val actions = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Each element is parsed inline with MemberInvitationActionUiModel.CREATOR, in
                    // the layout of kind 15: a string, then a boolean int.
                    val size = parcel.readInt()
                    ArrayList<app.galvolor.MemberInvitationActionUiModel>(size).apply {
                        for (i in 0 until size) add(app.galvolor.MemberInvitationActionUiModel.CREATOR.createFromParcel(parcel))
                    }
                }
                member.invitation.MemberInvitationUiModel(
                    photoUrl,
                    phoneNumber,
                    name,
                    isWaitingAnswer,
                    isExpired,
                    actions
                )
            }
            15 -> {
                val title = parcel.readString()
                val isEnabled = parcel.readInt() != 0
                app.galvolor.MemberInvitationActionUiModel(title, isEnabled)
            }
            // title uses readValue, which reads a type tag and then the value, so it can be any
            // type Parcel supports. Each nullable int after it is a flag, followed by the value
            // only when the flag is non-zero.
            16 -> {
                val title = parcel.readValue(app.navigation5.NavigationBarUiModel::class.java.classLoader)
                val titleColor = if (parcel.readInt() == 0) null else parcel.readInt()
                val textUnderTitle = parcel.readString()
                val backgroundColor = if (parcel.readInt() == 0) null else parcel.readInt()
                val resetVisible = if (parcel.readInt() == 0) null else parcel.readInt()
                val resetTintColor = if (parcel.readInt() == 0) null else parcel.readInt()
                val closeVisible = if (parcel.readInt() == 0) null else parcel.readInt()
                val closeTintColor = if (parcel.readInt() == 0) null else parcel.readInt()
                val searchCard =
                    parcel.readParcelable<app.search5.SearchCardUiModel>(app.navigation5.NavigationBarUiModel::class.java.classLoader)
                val touchButton =
                    parcel.readParcelable<TagViewUiModel>(app.navigation5.NavigationBarUiModel::class.java.classLoader)
                // A nullable boolean takes up to two ints: the flag, then the value compared with
                // 0. For example, 1 then 0 gives false, and a single 0 gives null.
                val hasSoftShadow = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                app.navigation5.NavigationBarUiModel(
                    title,
                    titleColor,
                    textUnderTitle,
                    backgroundColor,
                    resetVisible,
                    resetTintColor,
                    closeVisible,
                    closeTintColor,
                    searchCard,
                    touchButton,
                    hasSoftShadow
                )
            }
            // The state is read polymorphically through readParcelable, so the stored class name
            // decides which BaseState type is built.
            17 -> {
                val viewState = parcel.readParcelable<app.errors.BaseState>(PageLoadingState::class.java.classLoader)
                PageLoadingState(viewState)
            }
            18 -> {
                val message = parcel.readString()
                app.errors.ErrorState(message)
            }
            // Singleton with the usual discarded placeholder int.
            19 -> {
                parcel.readInt()
                app.errors.EmptyState
            }
            // Unlike kind 14, the sub-item list has no presence flag. The count is read directly
            // and the elements follow inline, so an empty list is a single 0.
            20 -> {
                val itemId = parcel.readString()
                val name = parcel.readString()
                val size = parcel.readInt()
                val subName = ArrayList<pickerview.SecondPickerItemUiModel>(size).apply {
                    for (i in 0 until size) add(pickerview.SecondPickerItemUiModel.CREATOR.createFromParcel(parcel))
                }
                val initialPosition = if (parcel.readInt() == 0) null else parcel.readInt()
                val secondPickerUiModel =
                    parcel.readParcelable<Parcelable>(pickerview.FirstPickerItemUiModel::class.java.classLoader)
                pickerview.FirstPickerItemUiModel(
                    itemId,
                    name,
                    subName,
                    initialPosition,
                    secondPickerUiModel
                )
            }
            // The list count and its inline items come first, then the optional initial position
            // as a flag plus a value.
            21 -> {
                val size = parcel.readInt()
                val ints = ArrayList<pickerview.FirstPickerItemUiModel>(size).apply {
                    for (i in 0 until size) add(pickerview.FirstPickerItemUiModel.CREATOR.createFromParcel(parcel))
                }
                val initialPosition = if (parcel.readInt() == 0) null else parcel.readInt()
                pickerview.PickerUiModel(ints, initialPosition)
            }
            // The nested model is read generically as Parcelable, so its concrete type comes from
            // the class name stored in the parcel.
            22 -> {
                val secondPickerId = parcel.readString()
                val name = parcel.readString()
                val showLine = parcel.readInt() != 0
                val showDot = parcel.readInt() != 0
                val secondPickerUiModel =
                    parcel.readParcelable<Parcelable>(
                        pickerview.SecondPickerItemUiModel::class.java.classLoader
                    )
                pickerview.SecondPickerItemUiModel(
                    secondPickerId,
                    name,
                    showLine,
                    showDot,
                    secondPickerUiModel
                )
            }
            // actualPrice is always present inline, and the other three each sit behind a presence
            // flag. A parcel with only actualPrice set holds its fields, then three zero ints,
            // then the four booleans.
            23 -> {
                val actualPrice = app.price.ui.PriceValue.CREATOR.createFromParcel(parcel)
                val overriddenActualPrice =
                    if (parcel.readInt() == 0) null else app.price.ui.PriceValue.CREATOR.createFromParcel(parcel)
                val oldPrice = if (parcel.readInt() == 0) null else app.price.ui.PriceValue.CREATOR.createFromParcel(parcel)
                val overriddenOldPrice =
                    if (parcel.readInt() == 0) null else app.price.ui.PriceValue.CREATOR.createFromParcel(parcel)
                val isPriceByQuant = parcel.readInt() != 0
                val requireQuantPrefix = parcel.readInt() != 0
                val isActualPriceStrike = parcel.readInt() != 0
                val isDiscount = parcel.readInt() != 0
                app.price.ui.PriceUiModel(
                    actualPrice,
                    overriddenActualPrice,
                    oldPrice,
                    overriddenOldPrice,
                    isPriceByQuant,
                    requireQuantPrefix,
                    isActualPriceStrike,
                    isDiscount
                )
            }
            // PriceValue layout: a double factor, then two ints, in that order.
            24 -> {
                val priceFactor = parcel.readDouble()
                val moneyReal = parcel.readInt()
                val moneyCents = parcel.readInt()
                app.price.ui.PriceValue(priceFactor, moneyReal, moneyCents)
            }
            // image is read with Java serialization and then cast. A different stored type throws
            // ClassCastException, while a null stays null.
            25 -> {
                val id = parcel.readString()
                val isNew = parcel.readInt() != 0
                val header = parcel.readString()
                val headerTag =
                    parcel.readParcelable<TagViewUiModel>(privilege2.PrivilegeUiModel::class.java.classLoader)
                val aboveTextHeader = parcel.readString()
                val image = parcel.readSerializable() as OptimizedImage?
                val iconOrLogo =
                    parcel.readParcelable<IconUiModel>(privilege2.PrivilegeUiModel::class.java.classLoader)
                val description = parcel.readString()
                val belowTextDescription = parcel.readString()
                val smallTextBelow = parcel.readString()
                val themeAttrBackgroundColor = parcel.readInt()
                privilege2.PrivilegeUiModel(
                    id, isNew, header, headerTag, aboveTextHeader, image,
                    iconOrLogo, description, belowTextDescription, smallTextBelow,
                    themeAttrBackgroundColor
                )
            }
            26 -> {
                val url = parcel.readString()
                app.productcard2.ProductCardImageUiModel(url)
            }
            // This is the largest layout. Fields are consumed in constructor order and mix inline
            // lists, nullable flags, parcelables and a serializable, so any reordering in the
            // writer corrupts everything that follows.
            27 -> {
                val id = parcel.readString()
                val name = parcel.readString()
                val size = parcel.readInt()
                val images = ArrayList<app.productcard2.ProductCardImageUiModel>(size).apply {
                    for (i in 0 until size) add(app.productcard2.ProductCardImageUiModel.CREATOR.createFromParcel(parcel))
                }
                val price =
                    parcel.readParcelable<PriceUiModel>(app.productcard2.ProductCardUiModel::class.java.classLoader)
                val isPromo = parcel.readInt() != 0
                val isEnabledFavoriteAction = parcel.readInt() != 0
                val quantityInCart = parcel.readInt()
                // groups is stored as an entry count, then for each entry a boolean-as-int key, a
                // group size and that many ProductCardUiModel parcelables. LinkedHashMap keeps
                // read order, and put replaces an earlier group with the same key, so keys 1 and 1
                // keep only the second group.
                val groups = LinkedHashMap<Boolean, ArrayList<app.productcard2.ProductCardUiModel>>().apply {
                    repeat(parcel.readInt()) {
                        val key = parcel.readInt() != 0
                        val groupSize = parcel.readInt()
                        val group = ArrayList<app.productcard2.ProductCardUiModel>(groupSize).apply {
                            // Class.cast passes a null through unchanged and throws if the stored
                            // parcelable is some other class.
                            for (i in 0 until groupSize) add(
                                app.productcard2.ProductCardUiModel::class.java.cast(
                                    parcel.readParcelable<app.productcard2.ProductCardUiModel>(app.productcard2.ProductCardUiModel::class.java.classLoader)
                                )
                            )
                        }
                        put(key, group)
                    }
                }
                val inStock = parcel.readInt()
                val maxInStock = parcel.readInt()
                // valueOf needs the enum constant's exact name. An unknown name throws
                // IllegalArgumentException, and a null string throws at the !!.
                val type =
                    app.product.ProductType.valueOf(parcel.readString()!!)
                val isVisible = parcel.readInt() != 0
                // weight uses the flag pattern but with a double after it; for example, 1 then 0.5
                // gives 0.5.
                val weight = if (parcel.readInt() == 0) null else parcel.readDouble()
                val weightType = parcel.readString()
                val superDiscount = parcel.readString()
                val state =
                    parcel.readParcelable<app.cart.ui.CartStateControllerUiModel>(app.productcard2.ProductCardUiModel::class.java.classLoader)
                val currencyExpenses = if (parcel.readInt() == 0) null else parcel.readInt()
                val unit = parcel.readString()
                val hasStamps = parcel.readInt() != 0
                val workTimeStamp = parcel.readInt() != 0
                val supressButtonsVisibility = parcel.readInt() != 0
                val isCombo = parcel.readInt() != 0
                val analyticPosition = if (parcel.readInt() == 0) null else parcel.readInt()
                val cell = parcel.readInt()
                val stockQuantity = parcel.readString()
                // markingParams comes back through Java serialization, and the nullable cast then
                // checks that it is a Product.
                val markingParams = parcel.readSerializable() as Product?
                val analyticsCardParams =
                    parcel.readParcelable<analytics.params2.CartEntryEventParams>(app.productcard2.ProductCardUiModel::class.java.classLoader)
                app.productcard2.ProductCardUiModel(
                    id, name, images, price, isPromo, isEnabledFavoriteAction,
                    quantityInCart, groups, inStock, maxInStock, type, isVisible, weight,
                    weightType, superDiscount, state, currencyExpenses, unit, hasStamps,
                    workTimeStamp, supressButtonsVisibility, isCombo, analyticPosition, cell,
                    stockQuantity, markingParams, analyticsCardParams
                )
            }
            // Three optional ints, each a flag plus a value, then a boolean-as-int.
            28 -> {
                val text = parcel.readString()
                val backgroundColor = if (parcel.readInt() == 0) null else parcel.readInt()
                val textColor = if (parcel.readInt() == 0) null else parcel.readInt()
                val icon = if (parcel.readInt() == 0) null else parcel.readInt()
                val isBold = parcel.readInt() != 0
                product.label.ProductLabelUiModel(
                    text,
                    backgroundColor,
                    textColor,
                    icon,
                    isBold
                )
            }
            else -> {
                // Every kind not listed above lands here. The offer is read inline by
                // ShortOffer.CREATOR, followed by two boolean ints.
                val offer =
                    app.offers.parcel.ShortOffer.CREATOR.createFromParcel(parcel)
                val isSelected = parcel.readInt() != 0
                val isEnabled = parcel.readInt() != 0
                offer.hybrid.HybridOfferBySubscriptionUiModel(offer, isSelected, isEnabled)
            }
        }
    )

    /**
     * Must stay in step with createFromParcel. Each kind, including the else fallback, returns a
     * null-filled array of length size whose element type is the type that branch builds.
     */
    override fun newArray(size: Int): Array<out T> = cast(
        when (kind) {
            0 -> arrayOfNulls<app.cards.AeroflotCard>(size)
            1 -> arrayOfNulls<app.cards.FamilyMemberCard>(size)
            2 -> arrayOfNulls<app.cards.EmptyCard>(size)
            3 -> arrayOfNulls<app.cards.VkusomaniaCard>(size)
            4 -> arrayOfNulls<app.loyalty.model.InstantPayStatusDialogConfig>(size)
            5 -> arrayOfNulls<app.loyalty.model.InstantPayStatusData>(size)
            6 -> arrayOfNulls<app.loyalty.model.InstantPayStatusDefaults>(size)
            7 -> arrayOfNulls<app.loyalty.model.InstantPayNoSuitableBarcode>(size)
            8 -> arrayOfNulls<app.loyalty.model.InstantPayEmpty>(size)
            9 -> arrayOfNulls<app.loyalty.model.InstantPayNotConfigured>(size)
            10 -> arrayOfNulls<app.loyalty.model.BonusesItemUiModel>(size)
            11 -> arrayOfNulls<app.loyalty.model.InstantPayItemUiModel>(size)
            12 -> arrayOfNulls<app.loyalty.model.StampsItemUiModel>(size)
            13 -> arrayOfNulls<app.loyalty.model.LoyaltyStatusViewUiModel>(size)
            14 -> arrayOfNulls<member.invitation.MemberInvitationUiModel>(size)
            15 -> arrayOfNulls<app.galvolor.MemberInvitationActionUiModel>(size)
            16 -> arrayOfNulls<app.navigation5.NavigationBarUiModel>(size)
            17 -> arrayOfNulls<PageLoadingState>(size)
            18 -> arrayOfNulls<app.errors.ErrorState>(size)
            19 -> arrayOfNulls<app.errors.EmptyState>(size)
            20 -> arrayOfNulls<pickerview.FirstPickerItemUiModel>(size)
            21 -> arrayOfNulls<pickerview.PickerUiModel>(size)
            22 -> arrayOfNulls<pickerview.SecondPickerItemUiModel>(size)
            23 -> arrayOfNulls<app.price.ui.PriceUiModel>(size)
            24 -> arrayOfNulls<app.price.ui.PriceValue>(size)
            25 -> arrayOfNulls<privilege2.PrivilegeUiModel>(size)
            26 -> arrayOfNulls<app.productcard2.ProductCardImageUiModel>(size)
            27 -> arrayOfNulls<app.productcard2.ProductCardUiModel>(size)
            28 -> arrayOfNulls<product.label.ProductLabelUiModel>(size)
            else -> arrayOfNulls<offer.hybrid.HybridOfferBySubscriptionUiModel>(size)
        }
    )

    // The creator serves many types, so results are cast to the requested one.
    @Suppress("UNCHECKED_CAST")
    private fun <R> cast(value: Any?): R = value as R
}
