/*
 * Rebuilds many different model types from a Parcel in one creator, choosing the type by the kind
 * number given at construction. Each branch of createFromParcel reads fields in a fixed order that
 * must match how that model was written, then calls its constructor, and newArray maps the same
 * numbers to typed arrays. Lists and maps arrive as a count followed by that many elements, and
 * some nullable nested values are preceded by a presence int where 0 means absent. The kind must
 * match T, because both results are cast without checks.
 */
package ui.model

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import about.IdleState
import about.LoadedState
import anniversary.details.DetailsContent
import anniversary.details.DetailsFragmentState
import anniversary.details.StateDefaults
import anniversary.details.StateFallback
import anniversary.details.AbstractStyle
import app.actions.DataState
import app.actions.ReadyState
import app.anniversary2.AnniversaryMissionUiModel
import app.anniversary4.BackgroundMissions
import app.anniversary4.EmptyBackgroundMissions
import app.content.Validity
import app.info.ContactInfo
import app.levels.LevelsFragmentUiModel
import app.navigation5.NavigationBarUiModel
import app.product.ProductStatusInfo
import app.ui.args.TagViewUiModel
import app.ui.model2.AdditionalOptionUiModel
import app.ui.model2.CommentToOrderUiModel
import app.ui.model2.CommunicationMethodUiModel
import app.ui.model2.EarlyDeliveryTimeUiModel
import app.ui.model2.OptionUiModel
import app.ui.model2.OptionsItemUiModel
import app.util.CodecUtils
import app.util3.AppUtils
import app.wallet.AddCardToWalletParams
import banner.PersistentSplashConfig
import banner.SplashConfig
import feedui.ButtonUiModel
import loyalty.card.CardType
import java.util.Date

// Parcelable creator shared by several models; [kind] selects the model type.
class UiModelCreator<T>(val kind: Int) : Parcelable.Creator<T> {
    /**
     * Decodes one object of the type picked by kind. The whole when result is cast to T unchecked,
     * so a kind that does not match T fails only later, where the value is used.
     */
    override fun createFromParcel(parcel: Parcel): T {
        return when (kind) {
            0 -> {
                // Uses the same layout as MainPrizeHintUiModel.writeToParcel (URL, hint text,
                // color), then reorders the values for the constructor.
                val mainPrizeIconUrl: String = parcel.readString()!!
                val hintText: SpannedString = AppUtils.readSpannedString(parcel)
                val textColor: Int = parcel.readInt()
                MainPrizeHintUiModel(textColor, hintText, mainPrizeIconUrl)
            }
    
            1 -> {
                // The element count is written before the missions, and a count of zero yields an
                // empty list.
                val count: Int = parcel.readInt()
                val missions: List<AnniversaryMissionUiModel> = mutableListOf<AnniversaryMissionUiModel>().also {
                    var index: Int = 0
                    // The helper reads one element into the list and returns the next index.
                    while (index != count) {
                        index = CodecUtils.readParcelableInto(AnniversaryMissionUiModel.CREATOR, parcel, it, index, 1)
                    }
                }
                MissionsBlockUiModel(missions)
            }
    
            2 -> {
                // Reads a nested parcelable with this class's loader, and a value written as null
                // comes back as null.
                val nextSearchButton: ButtonUiModel? = parcel.readParcelable(EmptyReviewsUiModel::class.java.classLoader)
                EmptyReviewsUiModel(nextSearchButton)
            }
    
            3 -> {
                val nextTitle: String? = parcel.readString()
                val prizeIconUrl: String? = parcel.readString()
                val nextDescription: SpannedString = AppUtils.readSpannedString(parcel)
                // Any nonzero int counts as true.
                val isExpanded: Boolean = (parcel.readInt()) != (0)
                val textColor: Int = parcel.readInt()
                PrizeToggleUiModel(nextTitle, prizeIconUrl, nextDescription, isExpanded, textColor)
            }
    
            4 -> {
                // Each optional progress is preceded by an int flag. A 0 means the progress is
                // absent and nothing more is read for it; otherwise the nested model follows
                // inline.
                val firstProgress: MissionProgressUiModel? =
                    if (parcel.readInt() == 0) null else MissionProgressUiModel.CREATOR.createFromParcel(parcel)
                val secondProgress: MissionProgressUiModel? =
                    if (parcel.readInt() == 0) null else MissionProgressUiModel.CREATOR.createFromParcel(parcel)
                ProgressUiModel(firstProgress, secondProgress)
            }
    
            5 -> {
                // The warning's only field is its styled text, so the parcel holds just that.
                val content: SpannedString = AppUtils.readSpannedString(parcel)
                WarningUiModel(content)
            }
    
            6 -> {
                val title: String? = parcel.readString()
                // Reads three ints in the order progress, nextProgress, total, and swapping the
                // reads would silently mix them up.
                val progress: Int = parcel.readInt()
                val nextProgress: Int = parcel.readInt()
                val total: Int = parcel.readInt()
                MissionProgressUiModel(title, progress, nextProgress, total)
            }
    
            7 -> {
                val count: Int = parcel.readInt()
                // The level list comes first here even though the constructor takes it third.
                val levels: List<LevelsFragmentUiModel> = mutableListOf<LevelsFragmentUiModel>().also {
                    var index: Int = 0
                    while (index != count) {
                        // Unlike kind 1, elements are located by class rather than through a
                        // creator instance.
                        index = CodecUtils.readParcelableClassInto(LevelsFragmentUiModel::class.java, parcel, it, index, 1)
                    }
                }
                val levelProgressToNext: Int = parcel.readInt()
                val currentLevel: Int = parcel.readInt()
                // The finished flag closes the record, and any nonzero value means true.
                val isFinished: Boolean = (parcel.readInt()) != (0)
                LevelsFragmentUiModel(levelProgressToNext, currentLevel, levels, isFinished)
            }
    
            8 -> {
                val title: String? = parcel.readString()
                val description: String? = parcel.readString()
                val completed: Boolean = (parcel.readInt()) != (0)
                val iconUrl: String? = parcel.readString()
                // The id is the last field read but the first constructor argument.
                val id: Int = parcel.readInt()
                AnniversaryMissionUiModel(id, title, description, iconUrl, completed)
            }
    
            9 -> {
                // A status int comes before the list count.
                val status: Int = parcel.readInt()
                val count: Int = parcel.readInt()
                val content: List<DetailsContent> = mutableListOf<DetailsContent>().also {
                    var index: Int = 0
                    while (index != count) {
                        index = CodecUtils.readParcelableClassInto(DetailsContent::class.java, parcel, it, index, 1)
                    }
                }
                DetailsContent(status, content)
            }
    
            10 -> {
                // Reads and discards one int so the parcel position moves past what was written
                // for this object, then returns the shared instance.
                parcel.readInt()
                StateDefaults.INSTANCE
            }
    
            11 -> {
                // Works like kind 10: skips one int and returns the shared instance.
                parcel.readInt()
                StateFallback.INSTANCE
            }
    
            12 -> {
                // Fields come in constructor order: style, view type, content, navigation bar.
                // Both nested models are read with this class's loader and may be null.
                val style: AbstractStyle? = parcel.readParcelable(DetailsFragmentState::class.java.classLoader)
                val advertisementViewType: Int = parcel.readInt()
                val content: String? = parcel.readString()
                val navigationBarUiModel: NavigationBarUiModel? = parcel.readParcelable(DetailsFragmentState::class.java.classLoader)
                DetailsFragmentState(style, advertisementViewType, content, navigationBarUiModel)
            }
    
            13 -> {
                // The nested model is read inline without a presence flag, so a value is expected
                // at this position.
                val data: LevelsFragmentUiModel? = LevelsFragmentUiModel.CREATOR.createFromParcel(parcel)
                DataState(data)
            }
    
            14 -> {
                // Skips one int, as the other singleton states do.
                parcel.readInt()
                ReadyState.EMPTY
            }
    
            15 -> {
                // Progress comes before the mission count, unlike kind 1, which starts with the
                // count.
                val levelProgress: Int = parcel.readInt()
                val count: Int = parcel.readInt()
                val missions: List<AnniversaryMissionUiModel> = mutableListOf<AnniversaryMissionUiModel>().also {
                    var index: Int = 0
                    while (index != count) {
                        index = CodecUtils.readParcelableInto(AnniversaryMissionUiModel.CREATOR, parcel, it, index, 1)
                    }
                }
                BackgroundMissions(levelProgress, missions)
            }
    
            16 -> {
                // Discards one int before returning the shared empty instance.
                parcel.readInt()
                EmptyBackgroundMissions.INSTANCE
            }
    
            17 -> {
                val cardNumber: String? = parcel.readString()
                val expirationDate: String? = parcel.readString()
                // The card type travels as its enum name. A null name throws at !!, and a name not
                // in CardType makes valueOf throw IllegalArgumentException.
                val cardType: CardType? = CardType.valueOf(parcel.readString()!!)
                val walletUrl: String? = parcel.readString()
                AddCardToWalletParams(cardNumber, expirationDate, cardType, walletUrl)
            }
    
            18 -> {
                val speedLevel: Int = parcel.readInt()
                val rewardCodesCount: Int = parcel.readInt()
                // Reads two ints, speed level and then reward code count.
                ProductStatusInfo(speedLevel, rewardCodesCount)
            }
    
            19 -> {
                // The splash config is read inline first, with no presence flag, followed by the
                // start screen id.
                val config: SplashConfig? = SplashConfig.CREATOR.createFromParcel(parcel)
                val startScreenId: String? = parcel.readString()
                PersistentSplashConfig(config, startScreenId)
            }
    
            20 -> {
                val preToken: String? = parcel.readString()
                // Validity is read through Java serialization, and a null stays null after the
                // cast.
                val preExp: Validity? = parcel.readSerializable() as Validity?
                SplashConfig(preToken, preExp)
            }
    
            21 -> {
                // The first contact field is an int, read before the two strings.
                val username: Int = parcel.readInt()
                val referralLink: String? = parcel.readString()
                val support: String? = parcel.readString()
                ContactInfo(username, referralLink, support)
            }
    
            22 -> {
                // Contact info is decoded inline through its creator, with no presence flag.
                val contactInfo: ContactInfo? = ContactInfo.CREATOR.createFromParcel(parcel)
                LoadedState(contactInfo)
            }
    
            23 -> {
                parcel.readInt()
                // Skips one int and returns the shared idle instance.
                IdleState.INSTANCE
            }
    
            24 -> {
                val id: String? = parcel.readString()
                val label: String? = parcel.readString()
                val value: String? = parcel.readString()
                val type: String? = parcel.readString()
                // The list is nullable. An int flag of 0 gives null; otherwise a count follows,
                // then that many options.
                val selectedOptions: MutableList<OptionUiModel>? = if (parcel.readInt() != 0) {
                    val count: Int = parcel.readInt()
                    mutableListOf<OptionUiModel>().also {
                        var index: Int = 0
                        while (index != count) {
                            index = CodecUtils.readParcelableInto(OptionUiModel.CREATOR, parcel, it, index, 1)
                        }
                    }
                } else null
                val errorMessage: String? = parcel.readString()
                // Read as a nested parcelable of type TagViewUiModel using this class's loader.
                val validationRegex: TagViewUiModel? = parcel.readParcelable(AdditionalOptionUiModel::class.java.classLoader)
                AdditionalOptionUiModel(id, label, value, type, selectedOptions, errorMessage, validationRegex)
            }
    
            25 -> {
                val comment: String? = parcel.readString()
                val promoCode: String? = parcel.readString()
                val promoCodeError: String? = parcel.readString()
                val type: String? = parcel.readString()
                // Four strings, read in constructor order.
                CommentToOrderUiModel(comment, promoCode, promoCodeError, type)
            }
    
            26 -> {
                val type: String? = parcel.readString()
                val selected: Boolean = (parcel.readInt()) != (0)
                val label: String? = parcel.readString()
                val value: String? = parcel.readString()
                // The selected flag is read second but passed last to the constructor.
                CommunicationMethodUiModel(type, label, value, selected)
            }
    
            27 -> {
                val id: String? = parcel.readString()
                val selected: Boolean = (parcel.readInt()) != (0)
                val orderId: String? = parcel.readString()
                val label: String? = parcel.readString()
                // Read through Java serialization, and a written null comes back as null.
                val deliveryTime: Date? = parcel.readSerializable() as Date?
                val distribution: Int = parcel.readInt()
                // distribution holds the number of key/value pairs, each made of a string key and
                // a serialized value, and LinkedHashMap keeps them in read order. A count of zero
                // gives an empty map, never null, and a repeated key keeps only its last value.
                val refinedDistribution: MutableMap<String?, Any?>? = LinkedHashMap<String?, Any?>().also {
                    var index: Int = 0
                    while (index != distribution) {
                        val key: String? = parcel.readString()
                        val value: Any? = parcel.readSerializable()
                        it.put(key, value)
                        index++
                    }
                }
                EarlyDeliveryTimeUiModel(id, selected, orderId, label, deliveryTime, refinedDistribution)
            }
    
            28 -> {
                val id: String? = parcel.readString()
                val label: String? = parcel.readString()
                val selected: Boolean = (parcel.readInt()) != (0)
                OptionUiModel(id, label, selected)
            }
    
            else -> {
                // Any kind outside 0 to 28, including negative values, decodes an
                // OptionsItemUiModel.
                val title: String? = parcel.readString()
                val isVisible: Boolean = (parcel.readInt()) != (0)
                // A nullable list guarded by an int flag, like the options list in kind 24.
                val items: MutableList<AdditionalOptionUiModel>? = if (parcel.readInt() != 0) {
                    val count: Int = parcel.readInt()
                    mutableListOf<AdditionalOptionUiModel>().also {
                        var index: Int = 0
                        while (index != count) {
                            index = CodecUtils.readParcelableInto(AdditionalOptionUiModel.CREATOR, parcel, it, index, 1)
                        }
                    }
                } else null
                // Items are read third but passed first to the constructor.
                OptionsItemUiModel(items, title, isVisible)
            }
        } as T
    }

    /**
     * Returns an array of nulls whose element type matches kind, following the numbering in
     * createFromParcel, so the two tables must change together.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (kind) {
            0 -> arrayOfNulls<MainPrizeHintUiModel>(size)
            1 -> arrayOfNulls<MissionsBlockUiModel>(size)
            2 -> arrayOfNulls<EmptyReviewsUiModel>(size)
            3 -> arrayOfNulls<PrizeToggleUiModel>(size)
            4 -> arrayOfNulls<ProgressUiModel>(size)
            5 -> arrayOfNulls<WarningUiModel>(size)
            6 -> arrayOfNulls<MissionProgressUiModel>(size)
            7 -> arrayOfNulls<LevelsFragmentUiModel>(size)
            8 -> arrayOfNulls<AnniversaryMissionUiModel>(size)
            9 -> arrayOfNulls<DetailsContent>(size)
            10 -> arrayOfNulls<StateDefaults>(size)
            11 -> arrayOfNulls<StateFallback>(size)
            12 -> arrayOfNulls<DetailsFragmentState>(size)
            13 -> arrayOfNulls<DataState>(size)
            14 -> arrayOfNulls<ReadyState>(size)
            15 -> arrayOfNulls<BackgroundMissions>(size)
            16 -> arrayOfNulls<EmptyBackgroundMissions>(size)
            17 -> arrayOfNulls<AddCardToWalletParams>(size)
            18 -> arrayOfNulls<ProductStatusInfo>(size)
            19 -> arrayOfNulls<PersistentSplashConfig>(size)
            20 -> arrayOfNulls<SplashConfig>(size)
            21 -> arrayOfNulls<ContactInfo>(size)
            22 -> arrayOfNulls<LoadedState>(size)
            23 -> arrayOfNulls<IdleState>(size)
            24 -> arrayOfNulls<AdditionalOptionUiModel>(size)
            25 -> arrayOfNulls<CommentToOrderUiModel>(size)
            26 -> arrayOfNulls<CommunicationMethodUiModel>(size)
            27 -> arrayOfNulls<EarlyDeliveryTimeUiModel>(size)
            28 -> arrayOfNulls<OptionUiModel>(size)
            else -> arrayOfNulls<OptionsItemUiModel>(size)
        } as Array<T?>
    }
}
