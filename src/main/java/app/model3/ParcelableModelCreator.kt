/*
 * Rebuilds a UI model from a Parcel, picking the model type by the integer kind fixed at
 * construction. Kinds 0 through 28 each map to one model, and any other value builds a MainCard.
 * Each branch reads fields in a fixed order that has to match how that model was written, because
 * a Parcel holds no field names. newArray repeats the same kind-to-type table, so a new kind needs
 * a branch in both methods. Nullable values come as a presence Int followed by the value, and
 * nested models are read through their own CREATOR.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.common3.Image
import app.common3.OptimizedImage
import app.content.Button2
import app.content.LinkType
import app.feedback.banner.FeedbackBannerUiModel
import app.melnovik.HelpWidgetUiModel
import app.invitation.InvitationViewUiModel
import app.levels3.LevelCardState
import app.levels3.LevelUiModel
import app.levels3.PrizeUiModel
import app.loyalty.model.ActionExtra
import app.loyalty.model.ActionKind
import app.loyalty.model.LoyaltyUiModel
import app.loyalty.model.LoyaltyStatusViewUiModel
import app.loyaltycard.CardSize
import app.loyaltycard.FamilyMemberCard
import app.loyaltycard.GuestCard
import app.loyaltycard.LoadingCard
import app.loyaltycard.MainCard
import app.loyaltycard.PartnerCard
import app.ui.args.TagViewUiModel
import app.ui.model.ActionUiModel
import app.ui.model.CounterUiModel
import app.ui.model.HeaderViewUiModel
import app.ui.model.LabelUiModel
import app.ui.model.TextUiModel
import app.uimodels.ChipUiModel
import app.util.CodecUtils
import feedui.AnniversaryProgressUiModel
import feedui.ButtonUiModel
import feedui.IconUiModel
import feedui.LinkKind
import feedui.LinkUiModel
import feedui.MainFeedAnniversaryUiModel
import feedui.TextDetailsUiModel
import levelcard.CounterDataUiModel
import levelcard.LevelCardUiModel
import levelcard.LevelStatus
import pritadex.CarouselStatus
import pritadex.ThemeContentUiModel
import pritadex.ThemesCollectionViewUiModel

// Shared creator for several parcelable models; [kind] selects which model is read.
class ParcelableModelCreator(val kind: Int) : Parcelable.Creator<Any?> {

    /**
     * Kotlin evaluates constructor arguments left to right in the order written, named or not, so
     * the argument order in each branch is the read order from the parcel; reordering named
     * arguments changes which value lands in which field.
     */
    override fun createFromParcel(source: Parcel): Any? {
        return when (kind) {
            28 -> {
                // Consumes one Int and discards it, so the parcel position moves past the value
                // written for this model even though LoadingCard takes no arguments.
                source.readInt()
                LoadingCard()
            }
            // Guest, family member and partner cards share the same first five reads: barcode,
            // card number, status parcelable, size name and enabled flag; the family member card
            // then adds a level name and an icon resource Int.
            27 -> GuestCard(
                barcode = source.readString(),
                cardNumber = source.readString(),
                status = source.readParcelable<LoyaltyStatusViewUiModel>(GuestCard::class.java.classLoader),
                size = CardSize.valueOf(source.readString()!!),
                isEnabled = source.readInt() != 0
            )
            26 -> FamilyMemberCard(
                barcode = source.readString(),
                cardNumber = source.readString(),
                status = source.readParcelable<LoyaltyStatusViewUiModel>(FamilyMemberCard::class.java.classLoader),
                size = CardSize.valueOf(source.readString()!!),
                isEnabled = source.readInt() != 0,
                cardLevelName = source.readString(),
                iconCardLevelRes = source.readInt()
            )
            // CardSize.valueOf needs an exact constant name: a null string fails at !! with
            // NullPointerException and an unknown name throws IllegalArgumentException, and the
            // same holds for every valueOf read in this method.
            25 -> PartnerCard(
                barcode = source.readString(),
                cardNumber = source.readString(),
                status = source.readParcelable<LoyaltyStatusViewUiModel>(PartnerCard::class.java.classLoader),
                size = CardSize.valueOf(source.readString()!!),
                isEnabled = source.readInt() != 0
            )
            // Each nullable Int is a flag followed by the value: a flag of 0 gives null after one
            // read, while a flag of 1 followed by 5 gives 5 after two reads. barcodeExtra uses the
            // same kind of flag, but a nonzero flag reads a whole nested ActionExtra through
            // ActionExtra.CREATOR before textColor is read.
            24 -> ActionExtra(
                label = source.readString(),
                icon = source.readSerializable() as Image?,
                kind = ActionKind.valueOf(source.readString()!!),
                text = source.readString(),
                backgroundColor = if (source.readInt() == 0) null else source.readInt(),
                barcodeExtra = source.readInt().takeIf { it != 0 }
                    ?.let { ActionExtra.CREATOR.createFromParcel(source) },
                textColor = if (source.readInt() == 0) null else source.readInt()
            )
            // Serializable fields are cast with as Image? and as OptimizedImage?, so null passes
            // through and an object of another class throws ClassCastException.
            23 -> LoyaltyUiModel(
                title = source.readString(),
                label = source.readParcelable<TagViewUiModel>(LoyaltyUiModel::class.java.classLoader),
                description = source.readString(),
                icon = source.readSerializable() as Image?,
                backgroundColor = if (source.readInt() == 0) null else source.readInt(),
                textColor = if (source.readInt() == 0) null else source.readInt(),
                actionText = source.readString(),
                backgroundImage = source.readSerializable() as OptimizedImage?,
                actionUrl = source.readString()
            )
            22 -> PrizeUiModel(source.readString(), source.readString())
            // LevelUiModel takes positional arguments: an Int, two strings, an Int, a prize list,
            // a parcelable list, a LevelCardState name, a tag, a string and a Boolean stored as an
            // Int.
            21 -> LevelUiModel(
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readInt(),
                run {
                    // Each list starts with its element count; prizes are decoded with
                    // PrizeUiModel.CREATOR, while the second list goes through addParcelable with
                    // this class passed in, and each loop stops when the returned index equals
                    // count.
                    val count = source.readInt()
                    val list = ArrayList<PrizeUiModel>(count)
                    var index = 0
                    while (index != count) {
                        index = CodecUtils.addFromCreator(PrizeUiModel.CREATOR, source, list, index, 1)
                    }
                    list
                },
                run {
                    val count = source.readInt()
                    val list = ArrayList<Parcelable>(count)
                    var index = 0
                    while (index != count) {
                        index = CodecUtils.addParcelable(LevelUiModel::class.java, source, list, index, 1)
                    }
                    list
                },
                LevelCardState.valueOf(source.readString()!!),
                source.readParcelable<TagViewUiModel>(LevelUiModel::class.java.classLoader),
                source.readString(),
                source.readInt() != 0
            )
            // description is read with the platform CharSequence creator, which keeps text spans,
            // rather than with readString; counterData is read only when the Int before it is
            // nonzero.
            20 -> LevelCardUiModel(
                description = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                title = source.readString(),
                status = LevelStatus.valueOf(source.readString()!!),
                statusText = source.readString(),
                counterData = source.readInt().takeIf { it != 0 }
                    ?.let { CounterDataUiModel.CREATOR.createFromParcel(source) },
                counterTag = source.readParcelable<TagViewUiModel>(LevelCardUiModel::class.java.classLoader),
                backgroundColor = source.readString(),
                backgroundRes = source.readInt(),
                counterTextColor = source.readInt(),
                statusImageRes = source.readInt(),
                statusImageColor = source.readInt()
            )
            19 -> CounterDataUiModel(source.readInt(), source.readInt())
            18 -> InvitationViewUiModel(source.readString(), source.readString(), source.readString())
            // Reads two strings, a ButtonUiModel parcelable and a string; ButtonUiModel here is
            // the imported feedui type, not app.ui.model.ButtonUiModel.
            17 -> HelpWidgetUiModel(source.readString(), source.readString(), source.readParcelable<ButtonUiModel>(HelpWidgetUiModel::class.java.classLoader), source.readString())
            // Three flagged nullable Ints (title color, title appearance, icon) sit between the
            // strings, and three nested parcelables are read last.
            16 -> HeaderViewUiModel(
                title = source.readString(),
                titleTextColorRes = if (source.readInt() == 0) null else source.readInt(),
                titleTextAppearance = if (source.readInt() == 0) null else source.readInt(),
                label = source.readString(),
                subTitle = source.readString(),
                icon = if (source.readInt() == 0) null else source.readInt(),
                isEnabled = source.readInt() != 0,
                tagModel = source.readParcelable<TagViewUiModel>(HeaderViewUiModel::class.java.classLoader),
                labelModel = source.readParcelable<TagViewUiModel>(HeaderViewUiModel::class.java.classLoader),
                buttonModel = source.readParcelable<ActionUiModel>(HeaderViewUiModel::class.java.classLoader)
            )
            15 -> TextUiModel(
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt()
            )
            14 -> LabelUiModel(source.readParcelable<TagViewUiModel>(LabelUiModel::class.java.classLoader))
            // Kind 13 builds app.ui.model.IconUiModel from two flagged Ints, unlike kind 4, which
            // builds the imported feedui IconUiModel from a string, an Int and a Boolean.
            13 -> app.ui.model.IconUiModel(
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt()
            )
            // The values go into locals first because the parcel holds the two Ints before the
            // flag, while CounterUiModel takes the flag as its first argument; reading inline in
            // constructor order would shift every value.
            12 -> {
                val first = if (source.readInt() == 0) null else source.readInt()
                val second = if (source.readInt() == 0) null else source.readInt()
                // The flag is a nullable Boolean: a presence Int of 0 gives null, otherwise a
                // second Int decides the value, so 1 followed by 0 gives false.
                val flag = source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 }
                CounterUiModel(flag, first, second)
            }
            // Kind 11 builds app.ui.model.ButtonUiModel from a string and four flagged Ints; kind
            // 3 builds the feedui ButtonUiModel with a different layout.
            11 -> app.ui.model.ButtonUiModel(
                text = source.readString(),
                iconRes = if (source.readInt() == 0) null else source.readInt(),
                iconColorRes = if (source.readInt() == 0) null else source.readInt(),
                textColorRes = if (source.readInt() == 0) null else source.readInt(),
                style = if (source.readInt() == 0) null else source.readInt()
            )
            // mainColor and advantageColor are flagged nullable Ints, and analyticPayload is the
            // last read, cast to Button2?.
            10 -> FeedbackBannerUiModel(
                id = source.readString(),
                imageUrl = source.readString(),
                mainColor = if (source.readInt() == 0) null else source.readInt(),
                text = source.readString(),
                advantage = source.readParcelable<TagViewUiModel>(FeedbackBannerUiModel::class.java.classLoader),
                advantageColor = if (source.readInt() == 0) null else source.readInt(),
                analyticPayload = source.readSerializable() as Button2?
            )
            // Reads a theme content list decoded by ThemeContentUiModel.CREATOR, then a chip list
            // decoded by ChipUiModel.CREATOR, then an Int and a CarouselStatus name.
            9 -> ThemesCollectionViewUiModel(
                run {
                    val count = source.readInt()
                    val list = ArrayList<ThemeContentUiModel>(count)
                    var index = 0
                    while (index != count) {
                        index = CodecUtils.addFromCreator(ThemeContentUiModel.CREATOR, source, list, index, 1)
                    }
                    list
                },
                run {
                    val count = source.readInt()
                    val list = ArrayList<ChipUiModel>(count)
                    var index = 0
                    while (index != count) {
                        index = CodecUtils.addFromCreator(ChipUiModel.CREATOR, source, list, index, 1)
                    }
                    list
                },
                source.readInt(),
                CarouselStatus.valueOf(source.readString()!!)
            )
            // This model mixes several encodings: backgroundColor is a string, textColor a plain
            // Int, the two link buttons are flagged nested ButtonUiModel reads, textTags a string
            // list read with createStringArrayList, and relatedContent a counted list.
            8 -> ThemeContentUiModel(
                title = source.readString(),
                message = source.readString(),
                backgroundColor = source.readString(),
                imageUrl = source.readSerializable() as OptimizedImage?,
                themeTag = source.readParcelable<TagViewUiModel>(ThemeContentUiModel::class.java.classLoader),
                cardTag = source.readParcelable<TagViewUiModel>(ThemeContentUiModel::class.java.classLoader),
                textColor = source.readInt(),
                upLinkButton = source.readInt().takeIf { it != 0 }
                    ?.let { ButtonUiModel.CREATOR.createFromParcel(source) },
                isHtml = source.readInt() != 0,
                placeholderRes = source.readInt(),
                downLinkButton = source.readInt().takeIf { it != 0 }
                    ?.let { ButtonUiModel.CREATOR.createFromParcel(source) },
                textTags = source.createStringArrayList(),
                relatedContent = run {
                    val count = source.readInt()
                    val list = ArrayList<Parcelable>(count)
                    var index = 0
                    while (index != count) {
                        index = CodecUtils.addParcelable(ThemeContentUiModel::class.java, source, list, index, 1)
                    }
                    list
                }
            )
            // Branches are not in numeric order here (2 comes before 6, 7 and 5), which has no
            // effect because when matches by value.
            2 -> AnniversaryProgressUiModel(
                currentText = source.readString(),
                currentCount = if (source.readInt() == 0) null else source.readInt(),
                totalCount = if (source.readInt() == 0) null else source.readInt()
            )
            // progress and missionProgress each have their own presence Int, so one can be null
            // while the other is read through AnniversaryProgressUiModel.CREATOR.
            6 -> MainFeedAnniversaryUiModel(
                backgroundColor = source.readString(),
                textAlignmentRes = source.readString(),
                textColor = if (source.readInt() == 0) null else source.readInt(),
                countBadgeUrl = source.readString(),
                countBadgeText = source.readString(),
                benefitsButton = source.readInt().takeIf { it != 0 }
                    ?.let { ButtonUiModel.CREATOR.createFromParcel(source) },
                carouselItems = run {
                    val count = source.readInt()
                    val list = ArrayList<Parcelable>(count)
                    var index = 0
                    while (index != count) {
                        index = CodecUtils.addParcelable(MainFeedAnniversaryUiModel::class.java, source, list, index, 1)
                    }
                    list
                },
                progress = source.readInt().takeIf { it != 0 }
                    ?.let { AnniversaryProgressUiModel.CREATOR.createFromParcel(source) },
                missionProgress = source.readInt().takeIf { it != 0 }
                    ?.let { AnniversaryProgressUiModel.CREATOR.createFromParcel(source) },
                missionLinkKind = LinkKind.valueOf(source.readString()!!)
            )
            7 -> TextDetailsUiModel(source.readString(), source.readInt())
            5 -> LinkUiModel(source.readString(), LinkType.valueOf(source.readString()!!))
            4 -> IconUiModel(
                source.readString(),
                source.readInt(),
                source.readInt() != 0
            )
            // The feedui ButtonUiModel: two flagged color resources, a color string, and an
            // optional nested LinkUiModel read through LinkUiModel.CREATOR when the Int before it
            // is nonzero.
            3 -> ButtonUiModel(
                textColorRes = if (source.readInt() == 0) null else source.readInt(),
                borderColorRes = if (source.readInt() == 0) null else source.readInt(),
                drawableColorString = source.readString(),
                linkUiModel = source.readInt().takeIf { it != 0 }
                    ?.let { LinkUiModel.CREATOR.createFromParcel(source) }
            )
            // The read layout matches LoadingItems.writeToParcel, which writes only the list.
            1 -> LoadingItems(run {
                val count = source.readInt()
                val list = ArrayList<Parcelable>(count)
                var index = 0
                while (index != count) {
                    index = CodecUtils.addParcelable(LoadingItems::class.java, source, list, index, 1)
                }
                list
            })
            // The read layout matches ItemsData.writeToParcel: the counted list, the address, the
            // flag Int, then the index, with a null address failing at !!. Any kind outside 0
            // through 28 falls through to the MainCard branch below.
            0 -> ItemsData(
                items = run {
                    val count = source.readInt()
                    val list = ArrayList<Parcelable>(count)
                    var index = 0
                    while (index != count) {
                        index = CodecUtils.addParcelable(ItemsData::class.java, source, list, index, 1)
                    }
                    list
                },
                address = source.readString()!!,
                isAddressClickable = source.readInt() != 0,
                selectedMethodIndex = source.readInt()
            )
            else -> MainCard(
                barcode = source.readString(),
                cardNumber = source.readString(),
                status = source.readParcelable<LoyaltyStatusViewUiModel>(MainCard::class.java.classLoader),
                size = CardSize.valueOf(source.readString()!!),
                isEnabled = source.readInt() != 0,
                levelName = source.readString(),
                levelIconRes = source.readInt(),
                actionStatusVisibility = source.readInt(),
                invitation = source.readParcelable<InvitationViewUiModel>(MainCard::class.java.classLoader)
            )
        }
    }

    /**
     * Must keep the same kind-to-type mapping as createFromParcel, so an array made here holds the
     * type that kind produces; the return type is Array<out Any?> because the element type varies
     * with kind.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            28 -> arrayOfNulls<LoadingCard>(size)
            27 -> arrayOfNulls<GuestCard>(size)
            26 -> arrayOfNulls<FamilyMemberCard>(size)
            25 -> arrayOfNulls<PartnerCard>(size)
            24 -> arrayOfNulls<ActionExtra>(size)
            23 -> arrayOfNulls<LoyaltyUiModel>(size)
            22 -> arrayOfNulls<PrizeUiModel>(size)
            21 -> arrayOfNulls<LevelUiModel>(size)
            20 -> arrayOfNulls<LevelCardUiModel>(size)
            19 -> arrayOfNulls<CounterDataUiModel>(size)
            18 -> arrayOfNulls<InvitationViewUiModel>(size)
            17 -> arrayOfNulls<HelpWidgetUiModel>(size)
            16 -> arrayOfNulls<HeaderViewUiModel>(size)
            15 -> arrayOfNulls<TextUiModel>(size)
            14 -> arrayOfNulls<LabelUiModel>(size)
            13 -> arrayOfNulls<app.ui.model.IconUiModel>(size)
            12 -> arrayOfNulls<CounterUiModel>(size)
            11 -> arrayOfNulls<app.ui.model.ButtonUiModel>(size)
            10 -> arrayOfNulls<FeedbackBannerUiModel>(size)
            9 -> arrayOfNulls<ThemesCollectionViewUiModel>(size)
            8 -> arrayOfNulls<ThemeContentUiModel>(size)
            2 -> arrayOfNulls<AnniversaryProgressUiModel>(size)
            6 -> arrayOfNulls<MainFeedAnniversaryUiModel>(size)
            7 -> arrayOfNulls<TextDetailsUiModel>(size)
            5 -> arrayOfNulls<LinkUiModel>(size)
            4 -> arrayOfNulls<IconUiModel>(size)
            3 -> arrayOfNulls<ButtonUiModel>(size)
            1 -> arrayOfNulls<LoadingItems>(size)
            0 -> arrayOfNulls<ItemsData>(size)
            else -> arrayOfNulls<MainCard>(size)
        }
    }
}
