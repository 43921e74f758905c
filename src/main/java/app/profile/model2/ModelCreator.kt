/*
 * Rebuilds many UI model types from a Parcel, choosing the type by the integer passed at
 * construction: codes 0 through 28 each map to one model, and any other value decodes a DataState.
 * createFromParcel reads fields strictly in the order they were written, because Kotlin evaluates
 * named arguments in the order they appear. newArray returns an array whose element type matches
 * the same code. Nested lists go through readParcelableList, and some branches call other CREATORs
 * or span helpers directly on the same parcel, so all reads consume its bytes in one sequence.
 */
package app.profile.model2

import android.os.Parcel
import android.os.Parcelable
import app.carousel2.DataState
import app.common3.Image
import app.common3.OptimizedImage
import app.events8.IdleState
import app.events8.QuestionnaireData
import app.loyalty.LoyaltyType
import app.promo.details.ButtonState
import app.promo.details.EmptyProductsCarouselItem
import app.promo.details.HybridOfferDetailsUiModel
import app.promo.details.PartnersCarousel
import app.promo.details.PresentsCarousel
import app.promo.details.PresentsList
import app.promo.details.PromoDetailsAlertUiModel
import app.promo.details.PromoDetailsCategoriesUiModel
import app.promo.details.PromoDetailsCompletionCounterUiModel
import app.promo.details.PromoDetailsDescriptionExpandableUiModel
import app.promo.details.PromoDetailsDescriptionUiModel
import app.promo.details.PromoDetailsFragmentUiModel
import app.promo.details.PromoDetailsHeaderUiModel
import app.promo.details.PromoDetailsItemType
import app.promo.details.PromoDetailsLevelsUiModel
import app.promo.details.PromoDetailsMissionUiModel
import app.promo.details.PromoDetailsMissionsCarouselUiModel
import app.promo.details.PromoDetailsPreviewUiModel
import app.promo.details.PromoDetailsProductsCarouselUiModel
import app.promo.details.PromoDetailsTagUiModel
import app.promo.details.PromoType
import app.promo.details.SubscribedDescription
import app.promo.details.SubscribedHeader
import app.promo.details.SubscribedMissions
import app.promo.details.TermsLinkUiModel
import app.promo.details.ToolbarUiModel
import app.promo.details.UnsubscribedPrizes
import app.proto.rewards.CaretGravity
import app.util.CodecUtils
import app.util3.AppUtils
import profile2.QuestionType
import java.io.Serializable

/**
 * One instance serves one type code, and that code drives both createFromParcel and newArray, so
 * the objects and arrays it produces agree in type.
 */
class ModelCreator(val type: Int) : Parcelable.Creator<Any> {
    /**
     * Nullable values are preceded by an int flag: a nonzero flag means the value follows, and
     * zero means null with nothing more read. So the ints 1, 42 yield 42, while a lone 0 yields
     * null. Enum fields are stored by name and restored with valueOf, which throws if the string
     * is null or is not a constant name.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): Any = when (type) {
        0 -> parcel.run {
            // The option count is read first, then that many serializable entries, and the
            // nullable answer string comes last.
            ProfileAnswerWithOptionsUiModel(questionId = readLong(), questionType = QuestionType.valueOf(readString()!!), answerOptions = (0 until readInt()).map { readSerializable() } as List<Serializable>, answer = readString())
        }
        1 -> parcel.run {
            ProfileQuestionUiModel(
                questionIdentification = readLong(),
                questionPosition = readInt(),
                questionText = readString(),
                questionIsRequired = readInt() != 0,
                questionType = QuestionType.valueOf(readString()!!),
                questionPrompt = readString(),
                hasMoreButton = readInt() != 0,
                hasAlternativeAnswer = readInt() != 0,
                textAnswerContentIsEmptyText = readInt() != 0,
                textAnswerContentIsNotEmptyTextAndNotIntoLimitTextRequired = readInt() != 0,
                answerJsonIsError = readInt() != 0,
                questionTextAnswer = if (readInt() != 0) InputType.valueOf(readString()!!) else null,
                needShowAlternativeAnswer = readInt() != 0,
                options = if (readInt() != 0) (0 until readInt()).map { readSerializable() } as List<Serializable> else null
            )

        }
        2 -> parcel.run {
            EmptyReviewsUiModel(inflatedHeight = readLong(), reviewType = readInt(), shape = readInt())
        }
        // maxPossibleAnswers is decoded by calling the AdditionalOptionsListUiModel CREATOR
        // directly on this parcel, so its fields follow the flag inline, with no class name read
        // first as readParcelable would do.
        3 -> parcel.run {
            QuestionnaireData(
                questions = readParcelableList(QuestionnaireData::class.java),
                questionTextAnswer = if (readInt() != 0) InputType.valueOf(readString()!!) else null,
                maxPossibleAnswers = if (readInt() != 0) AdditionalOptionsListUiModel.CREATOR.createFromParcel(parcel) else null,
                currentTopShape = if (readInt() != 0) readInt() else null,
                shouldShowOtherQuestionText = readInt() != 0,
                showAlternativeAnswer = readInt() != 0
            )
        }
        4 -> parcel.run {
            // The int is read and discarded only to move the parcel position past the one int
            // stored for this data-less singleton.
            readInt()
            IdleState
        }
        5 -> parcel.run {
            // The nested prize carousel model is read through readParcelable, using this class's
            // loader to resolve its stored class name.
            HybridOfferDetailsUiModel(offerEncId = readString(), prizesCarouselUiModel = readParcelable(HybridOfferDetailsUiModel::class.java.classLoader), chronometerStatus = readInt(), partnerWidgetState = readInt())
        }

        6 -> parcel.run {
            PromoDetailsAlertUiModel(
                description = CaretGravity.readSpannedString(parcel),
                descriptionCloseButtonDrawableId = readInt(),
                descriptionBackgroundDrawableDrawableId = readInt()
            )
        }

        7 -> parcel.run {
            PromoDetailsCategoriesUiModel(
                categoryId = readInt(),
                categoryName = readString(),
                companyNames = if (readInt() != 0) readParcelableList(PromoDetailsCategoriesUiModel::class.java) else null
            )
        }

        8 -> parcel.run {
            PromoDetailsDescriptionExpandableUiModel(
                descriptionTextCollapsed = AppUtils.readSpannedString(parcel),
                descriptionTextExpanded = AppUtils.readSpannedString(parcel),
                companyId = readInt(),
                withPartnerWidget = readInt() != 0
            )
        }
        9 -> parcel.run {
            PromoDetailsDescriptionUiModel(
                description = readString(),
                promoEndDate = readString(),
                promoEndTimeText = CaretGravity.readSpannedString(parcel),
                promoOfferSchedule = readString(),
                promoCategoryName = readString(),
                promoType = if (readInt() != 0) PromoType.valueOf(readString()!!) else null
            )
        }

        10 -> parcel.run {
            SubscribedDescription(
                subtitle1Text = AppUtils.readSpannedString(parcel),
                subtitle2Text = AppUtils.readSpannedString(parcel), subtitle2Enabled = readInt() != 0,
                subtitle3Text = if (readInt() != 0) readInt() else null,
                paddingTop = PromoDetailsItemType.valueOf(readString()!!),
                paddingBottom = PromoDetailsItemType.valueOf(readString()!!)
            )
        }
        11 -> parcel.run {
            SubscribedHeader(
                heading = readString(),
                title = readInt(), titleIcon = readInt(), subtitle1Icon = readInt(), subtitle2Icon = readInt(),
                initialRange = readSerializable() as Image?,
                paddingTop = PromoDetailsItemType.valueOf(readString()!!),
                paddingBottom = PromoDetailsItemType.valueOf(readString()!!)
            )
        }
        12 -> parcel.run {
            SubscribedMissions(
                missionsListing = readParcelable(SubscribedMissions::class.java.classLoader),
                paddingTop = PromoDetailsItemType.valueOf(readString()!!),
                paddingBottom = PromoDetailsItemType.valueOf(readString()!!)
            )
        }
        // The padding names follow the nested parcelable, so they are read only after the prize
        // list has been fully consumed.
        13 -> parcel.run { UnsubscribedPrizes(unsubscribedPrizeListUiModel = readParcelable(UnsubscribedPrizes::class.java.classLoader), paddingTop = PromoDetailsItemType.valueOf(readString()!!), paddingBottom = PromoDetailsItemType.valueOf(readString()!!)) }
        14 -> parcel.run {
            PromoDetailsFragmentUiModel(
                blocks = readParcelableList(PromoDetailsFragmentUiModel::class.java),
                buttonUiModel = readParcelable(PromoDetailsFragmentUiModel::class.java.classLoader),
                promoType = LoyaltyType.valueOf(readString()!!), promoTitle = readString(),
                reactions = (0 until readInt()).mapTo(mutableSetOf()) { readString() }, promoButton = ButtonState.valueOf(readString()!!), offerTitle = readString(),
                promoFinishedTitleText = CaretGravity.readSpannedString(parcel),
                partnersBlockImage = if (readInt() == 0) null else readInt(),
                companiesCollectPartnerAndPartnersCarouselPadding = if (readInt() == 0) null else readInt(),
                partnersCarouselBottomPadding = if (readInt() == 0) null else readInt(),
                joinNowBlockVisibility = readInt() != 0, subscribedStateSummaryText = readString()
            )
        }

        15 -> parcel.run {
            // All three title fields are plain strings, and each optional resource int costs one
            // flag int, plus one more when present.
            PromoDetailsHeaderUiModel(title1Text = readString(), title2Text = readString(), summaryText = readString(), right1Image = if (readInt() == 0) null else readInt(), right2Image = if (readInt() == 0) null else readInt(), leftLabelText = if (readInt() == 0) null else readInt())
        }

        16 -> parcel.run {
            PromoDetailsLevelsUiModel(currentLevel = readInt(), levels = readInt(),
                completedLevels = readParcelableList(PromoDetailsLevelsUiModel::class.java),
                levelsOverview = readParcelable(PromoDetailsLevelsUiModel::class.java.classLoader))
        }
        17 -> parcel.run {
            PromoDetailsPreviewUiModel(
                title = readString(),
                titleBackgroundImage = readParcelable(PromoDetailsPreviewUiModel::class.java.classLoader),
                preview = readSerializable() as OptimizedImage?,
                toolbarTitleText = if (readInt() != 0) readInt() else null,
                horizontalAlignment = readInt()
            )
        }
        18 -> parcel.run {
            PromoDetailsProductsCarouselUiModel(productsCarouselUiModel = readParcelable(PromoDetailsProductsCarouselUiModel::class.java.classLoader))
        }
        19 -> parcel.run {
            // As with IdleState, one stored int is skipped before the singleton is returned.
            readInt()
            EmptyProductsCarouselItem
        }
        20 -> parcel.run {
            // Six optional ints come before the two padding names, so an instance with every
            // optional value null occupies six zero ints followed by two strings.
            PromoDetailsCompletionCounterUiModel(
                completedProgress = if (readInt() == 0) null else readInt(),
                completedLabelTextId = if (readInt() == 0) null else readInt(), totalProgress = if (readInt() == 0) null else readInt(), totalLabelTextId = if (readInt() == 0) null else readInt(),
                paddingStart = if (readInt() == 0) null else readInt(), counterPeriodId = if (readInt() == 0) null else readInt(),
                paddingTop = PromoDetailsItemType.valueOf(readString()!!),
                paddingBottom = PromoDetailsItemType.valueOf(readString()!!)
            )
        }
        21 -> parcel.run {
            // nameText and descriptionText are consecutive spans read with the CaretGravity
            // helper, and the colors, durationColor and durationIcon each use the flag-then-value
            // form.
            PromoDetailsMissionUiModel(
                name = readString(), nameText = CaretGravity.readSpannedString(parcel),
                descriptionText = CaretGravity.readSpannedString(parcel),
                duration = readString(),
                colorA = if (readInt() == 0) null else readInt(),
                colorB = if (readInt() == 0) null else readInt(),
                hasSeparatorLine = readInt() != 0,
                durationColor = if (readInt() == 0) null else readInt(),
                durationIcon = if (readInt() == 0) null else readInt(),
                paddingTop = PromoDetailsItemType.valueOf(readString()!!),
                paddingBottom = PromoDetailsItemType.valueOf(readString()!!)
            )
        }
        22 -> parcel.run {
            PromoDetailsMissionsCarouselUiModel(missionsCarouselViewUiModel = readParcelable(PromoDetailsMissionsCarouselUiModel::class.java.classLoader),
                paddingTop = PromoDetailsItemType.valueOf(readString()!!),
                paddingBottom = PromoDetailsItemType.valueOf(readString()!!)
            )
        }
        23 -> parcel.run {
            PartnersCarousel(
                partners = readParcelableList(PartnersCarousel::class.java),
                spacing = if (readInt() != 0) parcel.readInt() else null,
                topPadding = PromoDetailsItemType.valueOf(parcel.readString()!!),
                bottomPadding = PromoDetailsItemType.valueOf(parcel.readString()!!)
            )
        }
        24 -> parcel.run {
            PresentsCarousel(
                presents = readParcelableList(PresentsCarousel::class.java),
                topPadding = PromoDetailsItemType.valueOf(parcel.readString()!!),
                bottomPadding = PromoDetailsItemType.valueOf(parcel.readString()!!)
            )
        }
        25 -> parcel.run {
            PresentsList(
                presents = readParcelableList(PresentsList::class.java),
                spacing = if (readInt() != 0) readInt() else null,
                topPadding = PromoDetailsItemType.valueOf(parcel.readString()!!),
                bottomPadding = PromoDetailsItemType.valueOf(parcel.readString()!!)
            )
        }
        // This branch calls parcel methods explicitly instead of using run, but the order is the
        // same: link text, optional background id, then the two padding names.
        26 -> TermsLinkUiModel(
            linkText = AppUtils.readSpannedString(parcel),
            linkBackgroundId = if (parcel.readInt() != 0) parcel.readInt() else null,
            paddingTop = PromoDetailsItemType.valueOf(parcel.readString()!!),
            paddingBottom = PromoDetailsItemType.valueOf(parcel.readString()!!)
        )
        // The single nested tag model is resolved through readParcelable with this class's loader.
        27 -> PromoDetailsTagUiModel(tagUiModel = parcel.readParcelable(PromoDetailsTagUiModel::class.java.classLoader))
        28 -> parcel.run { ToolbarUiModel(title = readString(), imageResource = readInt()) }

        else -> parcel.run {
            // Any type code outside 0 to 28, negatives included, ends up here. The toolbar, when
            // its flag is set, and fragmentId are decoded inline through the ToolbarUiModel and
            // PromoDetailsFragmentUiModel CREATORs, while navBar goes through readParcelable.
            DataState(
                toolbar = if (readInt() != 0) ToolbarUiModel.CREATOR.createFromParcel(parcel) else null,
                navBar = parcel.readParcelable(DataState::class.java.classLoader),
                fragmentId = PromoDetailsFragmentUiModel.CREATOR.createFromParcel(parcel)
            )
        }
    }

    // Reads a count-prefixed list, one element per CodecUtils call.
    private fun <T> Parcel.readParcelableList(owner: Class<*>): ArrayList<T> {
        // A count of zero gives an empty list without calling the helper, and a negative count
        // makes the ArrayList constructor throw.
        val count = readInt()
        val list = ArrayList<T>(count)
        var index = 0
        while (index != count) {
            // The helper's return value becomes the next index, and the loop stops only when it
            // equals count exactly.
            index = CodecUtils.readParcelableClassInto(owner, this, list, index, 1)
        }
        return list
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = (when (type) {
        0 -> arrayOfNulls<ProfileAnswerWithOptionsUiModel>(size)
        1 -> arrayOfNulls<ProfileQuestionUiModel>(size)
        2 -> arrayOfNulls<EmptyReviewsUiModel>(size)
        3 -> arrayOfNulls<QuestionnaireData>(size)
        4 -> arrayOfNulls<IdleState>(size)
        5 -> arrayOfNulls<HybridOfferDetailsUiModel>(size)
        6 -> arrayOfNulls<PromoDetailsAlertUiModel>(size)
        7 -> arrayOfNulls<PromoDetailsCategoriesUiModel>(size)
        8 -> arrayOfNulls<PromoDetailsDescriptionExpandableUiModel>(size)
        9 -> arrayOfNulls<PromoDetailsDescriptionUiModel>(size)
        10 -> arrayOfNulls<SubscribedDescription>(size)
        11 -> arrayOfNulls<SubscribedHeader>(size)
        12 -> arrayOfNulls<SubscribedMissions>(size)
        13 -> arrayOfNulls<UnsubscribedPrizes>(size)
        14 -> arrayOfNulls<PromoDetailsFragmentUiModel>(size)
        15 -> arrayOfNulls<PromoDetailsHeaderUiModel>(size)
        16 -> arrayOfNulls<PromoDetailsLevelsUiModel>(size)
        17 -> arrayOfNulls<PromoDetailsPreviewUiModel>(size)
        18 -> arrayOfNulls<PromoDetailsProductsCarouselUiModel>(size)
        19 -> arrayOfNulls<EmptyProductsCarouselItem>(size)
        20 -> arrayOfNulls<PromoDetailsCompletionCounterUiModel>(size)
        21 -> arrayOfNulls<PromoDetailsMissionUiModel>(size)
        22 -> arrayOfNulls<PromoDetailsMissionsCarouselUiModel>(size)
        23 -> arrayOfNulls<PartnersCarousel>(size)
        24 -> arrayOfNulls<PresentsCarousel>(size)
        25 -> arrayOfNulls<PresentsList>(size)
        26 -> arrayOfNulls<TermsLinkUiModel>(size)
        27 -> arrayOfNulls<PromoDetailsTagUiModel>(size)
        28 -> arrayOfNulls<ToolbarUiModel>(size)
        else -> arrayOfNulls<DataState>(size)
    }) as Array<Any?>
}
