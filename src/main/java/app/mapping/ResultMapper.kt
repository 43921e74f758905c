/*
 * Converts several kinds of source data for different screens: order history paging states, punch
 * cards, privileges, anniversary levels, delivery options and roulette prizes. It also searches a
 * tree of HtmlElement nodes. Each instance keeps three untyped slots, and whichever constructor
 * builds it decides what goes in them. Each method casts the slots to the types it expects, so a
 * method works only on an instance built by the matching constructor; a mismatch throws
 * ClassCastException at the first cast. findNode also rewrites the first two slots, so an instance
 * shared between callers carries state from one search into the next.
 */
package app.mapping

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import app.anniversary.AnniversaryLevelStatus
import anniversary.AvAnniversaryLevel
import binding2.BindingLambda
import app.button.ButtonTextProvider
import app.common.html.HtmlElement
import app.common.html.HtmlNode
import app.common2.TypedHolder
import app.common3.OptimizedImage
import app.common3.Tag
import app.config.AppConfigProvider
import app.content.Validity
import app.dates.DateUtils2
import app.db.DefaultValues
import app.delivery.state2.DeliveryState
import delivery4.DeliveryTimeSourceEmpty
import delivery4.DeliveryTimeSourceUnavailable
import app.delivery.time.QuickDelivery
import delivery4.SpecialOrder
import delivery4.TimeSlotDelivery
import app.bravelin.BraveLinViewUiModel
import app.events6.BaseEvent
import app.events6.DataAction
import app.events6.EmptyAction
import app.events6.ErrorState
import app.events6.NoAction
import app.feed.di.ContextProvider
import app.filter.FilterValueMapper
import app.errors.EmptyState
import app.footer.FooterError
import app.game.RouletteDetails
import app.helpers.NavigationHelper
import app.home.widget.DeliveryBlockWidget
import app.home.widget.DeliveryItem
import app.home.widget.DeliveryType
import app.home.widget.ServiceItem
import app.image.ImageLoader2
import app.inject.Provider2
import mapping2.InstantPayMapper
import product.label.ProductLabelUiModel
import app.lambdas.SequenceFunction
import app.levels3.LevelCardState
import app.levels3.LevelCardUiModel
import app.levels3.PrizeUiModel
import app.links.JsonParserBuilder
import app.links.LinkMapper
import paging.ui.PageLoadingState
import app.loyalty3.PunchCard
import app.loyalty3.PunchCostTag
import mapper.style.StyledTextMapper
import app.deeplink.ConvertersKt
import app.deeplink.ModelMappersKt
import app.model3.Delivery
import app.model3.OptionItem
import app.model3.Service
import app.order.model.OrderListUiModel
import app.paging.Complete
import app.paging.Data
import app.paging.Empty
import app.paging.InitialLoading
import app.paging.LoadingState
import app.paging.PageError
import app.paging.PageLoading
import app.paging.PagingError
import app.paging.Refreshing
import app.pickup.KeyComparator
import app.privilege.PrivilegeItem
import privileges.Privilege
import privilege2.PrivilegeUiModel
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.QuantityUnitFactory
import app.products.block.ProductBlockMapper
import mapping.ComponentMapper
import mapping.PunchCostTagMapper
import app.punchcard.model.PunchCardUiModel
import app.receipt.mapping.ReceiptMapper
import view.shape.DeliveryIconMapper
import app.ui.args.TagViewUiModel
import app.uimodel.PrizesUiModel
import app.uimodel.RoulettePrizeUiModel
import app.util4.GeneralUtils
import app.utils.ContextColors
import profile4.ResourceMapper
import java.text.DateFormat
import java.text.SimpleDateFormat
import ru.av.feature.orderhistory.models.OrderItemUiModel
import ru.av.vkusomania.R

/**
 * Constructors differ only in what they store, and the same slot holds different types in
 * different instances. When adding a method, check which constructor supplies the types it casts
 * to.
 */
class ResultMapper {

    /**
     * Every slot is Any? and gets its meaning from the constructor that filled it. The first two
     * are var because findNode overwrites them with the root and the match; the third is set once.
     */
    var firstDependency: Any?
    var secondDependency: Any?
    val thirdDependency: Any?

    constructor(
        bonusesMapper: InstantPayMapper,
        cakeMapper: ReceiptMapper,
        subscriptionsMapper: TypedHolder,
    ) {
        // Slots follow parameter order here. No method in this class casts to InstantPayMapper,
        // ReceiptMapper or TypedHolder.
        firstDependency = bonusesMapper
        secondDependency = cakeMapper
        thirdDependency = subscriptionsMapper
    }

    constructor(
        headerSettingsListItemUiModelMapper: FilterValueMapper,
        cardAbilitiesSettingsListItemUiModel: DefaultValues,
        cardStatusMapper: ButtonTextProvider,
    ) {
        firstDependency = headerSettingsListItemUiModelMapper
        secondDependency = cardAbilitiesSettingsListItemUiModel
        thirdDependency = cardStatusMapper
    }

    constructor(
        headerMapper: FilterValueMapper,
        familyMapper: FilterValueMapper,
        cardStatusMapper: ButtonTextProvider,
    ) {
        firstDependency = headerMapper
        secondDependency = familyMapper
        thirdDependency = cardStatusMapper
    }

    /**
     * Gives the layout mapCard reads: StyledTextMapper for the tag, ModelMappersKt for the icon
     * and ResourceMapper for the validity period.
     */
    constructor(
        tagMapper: StyledTextMapper,
        iconMapper: ModelMappersKt,
        validityMapper: ResourceMapper,
    ) {
        firstDependency = tagMapper
        secondDependency = iconMapper
        thirdDependency = validityMapper
    }

    /**
     * The slot order is the reverse of the parameter order. The QuantityUnitFactory goes first and
     * the Context third, so buildTagModel's default colour cannot use an instance built this way.
     */
    constructor(
        context: Context,
        buyableToTextInfoUiModelMapper: ProductCounterLimitMapper,
        quantityInUnitFactory: QuantityUnitFactory,
    ) {
        firstDependency = quantityInUnitFactory
        secondDependency = buyableToTextInfoUiModelMapper
        thirdDependency = context
    }

    constructor(
        iconMapper: ModelMappersKt,
        validityMapper: ResourceMapper,
        linkMapper: LinkMapper,
    ) {
        firstDependency = iconMapper
        secondDependency = validityMapper
        thirdDependency = linkMapper
    }

    /**
     * The layout sortAndMapItems and mapOrderState need: a comparator first, then two prebuilt
     * stubs.
     */
    constructor(
        context: Context,
        ordersComparator: Comparator<*>,
    ) {
        firstDependency = ordersComparator
        // The empty-history stub is built once. Its strings are resolved from the Context's
        // resources now, so each later mapping reuses the same text.
        secondDependency = BraveLinViewUiModel(
            R.drawable.ic_order_history_empty,
            context.getString(R.string.order_history_empty_stub_title),
            context.getString(R.string.order_history_empty_stub_description),
            context.getString(R.string.order_history_empty_stub_action)
        )
        // The error stub has no icon. mapOrderState returns it for PagingError.
        thirdDependency = BraveLinViewUiModel(
            null,
            context.getString(R.string.error_title),
            context.getString(R.string.error_unexpected_description),
            context.getString(R.string.retry)
        )
    }

    /**
     * The layout mapOffer reads: ConvertersKt in the second slot turns the button, and
     * ComponentMapper in the third maps each comparison result. The first slot is not read there.
     */
    constructor(
        punchCostTagMapper: PunchCostTagMapper,
        buttonMapper: ConvertersKt,
        comparisonMapper: ComponentMapper,
    ) {
        firstDependency = punchCostTagMapper
        secondDependency = buttonMapper
        thirdDependency = comparisonMapper
    }

    constructor(
        iconMapper: ModelMappersKt,
        dateFormat: SimpleDateFormat,
        productCarouselMapper: ProductBlockMapper
    ) {
        firstDependency = iconMapper
        secondDependency = dateFormat
        thirdDependency = productCarouselMapper
    }

    /**
     * The layout mapLevel reads: StyledTextMapper first for the tags and Context third for the
     * label string and colour. The second slot is not read there.
     */
    constructor(tagMapper: StyledTextMapper, giftMapper: ModelMappersKt, context: Context) {
        firstDependency = tagMapper
        secondDependency = giftMapper
        thirdDependency = context
    }

    /**
     * A Context in the first slot lets buildTagModel compute its default text colour from this
     * instance.
     */
    constructor(context: Context, appConfigProvider: AppConfigProvider, storyCardMapper: DeliveryIconMapper,
    ) {
        firstDependency = context
        secondDependency = appConfigProvider
        thirdDependency = storyCardMapper
    }

    constructor(
        buttonMapper: JsonParserBuilder,
        iconMapper: ModelMappersKt,
        tagMapper: StyledTextMapper,
    ) {
        firstDependency = buttonMapper
        secondDependency = iconMapper
        thirdDependency = tagMapper
    }

    constructor(
        tagMapper: StyledTextMapper,
        buttonMapper: JsonParserBuilder,
        partnerMapper: ImageLoader2,
    ) {
        firstDependency = tagMapper
        secondDependency = buttonMapper
        thirdDependency = partnerMapper
    }

    constructor(
        context: Context,
        buttonMapper: JsonParserBuilder,
        progressMapper: DeliveryIconMapper,
    ) {
        firstDependency = context
        secondDependency = buttonMapper
        thirdDependency = progressMapper
    }

    /**
     * The first slot can hold another ResultMapper, so one instance can wrap another. The nested
     * one keeps its own three slots.
     */
    constructor(
        hybridOfferPartMapper: ResultMapper,
        productCarouselMapper: ComponentMapper,
        context: Context,
    ) {
        firstDependency = hybridOfferPartMapper
        secondDependency = productCarouselMapper
        thirdDependency = context
    }

    constructor(buttonMapper: JsonParserBuilder, tagMapper: StyledTextMapper, levelMapper: ResultMapper) {
        firstDependency = buttonMapper
        secondDependency = tagMapper
        thirdDependency = levelMapper
    }

    /**
     * The layout buildDeliveryItems reads. The second format renders the day and the third renders
     * the times in a slot. The first slot is cast to Provider2<Context> there and in
     * getResources2.
     */
    constructor(contextProvider: ContextProvider, dateFormat: SimpleDateFormat,timeFormat: SimpleDateFormat) {
        firstDependency = contextProvider
        secondDependency = dateFormat
        thirdDependency = timeFormat
    }

    /**
     * Builds the instance findNode uses. The first two slots start null and are filled by each
     * search.
     */
    constructor(matcher: ElementMatcher) {
        // These null values are replaced on the first findNode call.
        firstDependency = null
        secondDependency = null
        thirdDependency = matcher
    }

    companion object {
        /**
         * The textColor default is evaluated only when the caller omits it, and only then must
         * mapper.firstDependency be a Context. An explicit null colour is passed through
         * unchanged. The background defaults to opaque white, and the fourth constructor argument
         * is always null.
         */
        @JvmStatic
        fun buildTagModel(
            mapper: ResultMapper,
            text: String,
            textColor: Int? = NavigationHelper.colorOf(R.color.accent_primary, mapper.firstDependency as Context),
            backgroundColor: Int? = Color.WHITE,
        ): ProductLabelUiModel {
            return ProductLabelUiModel(text, textColor, backgroundColor, null)
        }

        /**
         * Keeps only enabled prizes and keeps their order. A null or unparseable amount becomes 0;
         * for example, an amount of "abc" gives 0, provided parseIntOrNull returns null for it. A
         * missing title becomes an empty string. The background string goes through
         * Color.parseColor, which throws IllegalArgumentException on an unknown format.
         */
        @JvmStatic
        fun toHeaderUiModel(details: RouletteDetails): PrizesUiModel {
            val roulette = details.getRoulette().prizes
            return PrizesUiModel(
                title = roulette.title,
                description = roulette.description?.let { description ->
                    NavigationHelper.toSpanned(description)
                },
                prizes = roulette.items.filter { prize -> prize.enabled }.map { prize ->
                    RoulettePrizeUiModel(
                        prize.id,
                        prize.order,
                        prize.amount?.let { amount -> NavigationHelper.parseIntOrNull(amount) } ?: 0,
                        prize.title ?: "",
                        prize.imageUrl,
                    )
                },
                backgroundColor = Color.parseColor(details.getBackgroundColor())
            )
        }
    }

    /**
     * The comparator comes from the first slot, so this needs the (Context, Comparator)
     * constructor. The sequence stays lazy until toList, and Kotlin's sequence sortedWith is
     * stable, so equal orders keep their input order.
     */
    fun sortAndMapItems(list: List<OrderItemUiModel>): OrderListUiModel {
        // This generic cast is unchecked because of erasure. A comparator for another element type
        // passes here and fails only when compare runs.
        val sorted = list.asSequence().sortedWith(firstDependency as Comparator<in OrderItemUiModel>)
        return OrderListUiModel(
            orders = sorted.a(SequenceFunction(sorted, 9)).map(BindingLambda.instance13).toList()
        )
    }

    /**
     * Walks the tree depth-first from [start] and returns the first element the matcher accepts
     * against [root]. Result code 1 continues the walk, 5 stops it.
     */
    fun findNode(root: HtmlElement, start: HtmlElement?): HtmlElement? {
        // The matcher receives this root with every candidate. Storing it in a slot makes it
        // outlive the call.
        firstDependency = root
        // Clearing the previous match means a search that finds nothing returns null rather than
        // the last result.
        secondDependency = null
        // depth counts levels below start and stops the climb before it leaves start's subtree.
        var depth = 0
        var node: HtmlNode? = start
        // The walk is pre-order and covers only start's subtree. Example: start has children A
        // (with child A1) and B. The visit order is start, A, A1, B. After B the climb returns to
        // start at depth 0, which ends the loop. A null start returns null at once.
        while (node != null) {
            var result = 1
            if (node is HtmlElement && (thirdDependency as ElementMatcher).matches(
                    firstDependency as HtmlElement, node)) {
                secondDependency = node
                result = 5
            }
            if (result == 5) break
            // A non-matching node with children is entered through its first child before its
            // siblings are considered.
            if (result == 1 && node.childCount() > 0) {
                node = node.childAt(0)
                depth++
                continue
            }
            // Climbs until some ancestor has a next sibling or the walk is back at start's level.
            // depth can never go negative.
            while (node!!.nextSibling() == null && depth > 0) {
                if (result == 1 || result == 2) result = 1
                val parent = node.parent
                depth--
                if (result == 4) node.remove()
                result = 1
                node = parent
            }
            var tailResult = 1
            if (result != 1 && result != 2) tailResult = result
            // Reaching start again means the whole subtree has been seen. Siblings of start are
            // never visited.
            if (node === start) break
            // A null next sibling here sets node to null and ends the loop.
            val next = node!!.nextSibling()
            if (tailResult == 4) node!!.remove()
            node = next
        }
        // This is the match stored above, or null. It also stays in the second slot after the
        // call.
        return secondDependency as HtmlElement?
    }

    /**
     * Fetches the Context from the first slot's provider on every call, so resources follow
     * whatever Context the provider currently returns.
     */
    fun getResources2(): Resources {
        val resources = (firstDependency as Provider2<Context>).get().resources
        return resources
    }

    /**
     * Converts a punch card UI model back into the PunchCard model. The optional image and
     * background are built only when their main URL is present, and their thumbnail may still be
     * null. Validity is built only when startDate is present, with endDate possibly null. Some
     * fields are renamed on the way: finalUnfilledStepColor becomes unfilledStepColor,
     * finalStepColor becomes endStepColor, and finalStepImage becomes topStepImage. costTag is
     * copied field by field with no null check.
     */
    fun mapOffer(source: PunchCardUiModel): PunchCard {
        return PunchCard(
            id = source.id,
            order = source.order,
            name = source.name,
            totalSteps = source.totalSteps,
            stepsCompleted = source.stepsCompleted,
            backgroundColor = source.backgroundColor,
            image = source.imageUrl?.let { url ->
                OptimizedImage(
                    url = url,
                    urlThumb = source.thumbnailImageUrl
                )
            },
            background = source.backgroundImageUrl?.let { url ->
                OptimizedImage(
                    url = url,
                    urlThumb = source.backgroundThumbnailImageUrl
                )
            },
            stepColor = source.stepColor,
            unfilledStepColor = source.finalUnfilledStepColor,
            endStepColor = source.finalStepColor,
            stepImage = source.stepImage,
            topStepImage = source.finalStepImage,
            notFilledStepColor = source.notFilledStepColor,
            costTagVisible = source.costTagVisible,
            costTag = source.costTag.let { costTag ->
                PunchCostTag(
                    backgroundColor = costTag.backgroundColor,
                    activeCharColor = costTag.activeCharColor,
                    inactiveCharColor = costTag.inactiveCharColor,
                    payAttentionText = costTag.payAttentionText,
                    costChar = costTag.costChar,
                    costValue = costTag.costValue,
                    costAmount = costTag.costAmount
                )
            },
            validity = source.startDate?.let { startDate ->
                Validity(
                    startDate = startDate,
                    endDate = source.endDate
                )
            },
            description = source.description,
            subscribed = source.subscribed,
            button = source.button?.let { button -> (secondDependency as ConvertersKt).toModel(button) },
            punchComparisonResults = source.punchComparisonResults.map { comparisonResult ->
                (thirdDependency as ComponentMapper).map(comparisonResult)
            },
            resetProgressText = source.resetProgressText,
            tag = source.tagUiModel?.run {
                // Built only when tagUiModel is non-null. The fields are read from the tag inside
                // run, not from source.
                Tag(
                    text = text,
                    backgroundColor = backgroundColor,
                    textColor = textColor,
                    isSingleLine = visible
                )
            }
        )
    }

    /**
     * Each branch that carries data sorts and maps the rows again through sortAndMapItems, so the
     * comparator and stubs from the (Context, Comparator) constructor are required.
     */
    fun mapOrderState(source: LoadingState): BaseEvent {
        return when (source) {
            is Empty -> EmptyAction(stub = secondDependency as BraveLinViewUiModel)
            // InitialLoading is matched as a single object with no type test, so no rows are
            // mapped.
            InitialLoading -> NoAction
            is Refreshing -> if (source.data.isNotEmpty()) {
                // The cast to List<OrderItemUiModel> is unchecked. Rows of another type fail
                // later, inside the comparator or the mapping.
                DataAction(model = sortAndMapItems(source.data as List<OrderItemUiModel>))
            } else NoAction

            is PagingError -> ErrorState(stub = thirdDependency as BraveLinViewUiModel)
            is PageError -> DataAction(
                model = OrderListUiModel(
                    orders = sortAndMapItems(source.data as List<OrderItemUiModel>).orders + PageLoadingState(
                        FooterError(
                            source.error.message.orEmpty()
                        )
                    )
                )
            )

            is PageLoading -> DataAction(
                model = OrderListUiModel(
                    orders = sortAndMapItems(source.data as List<OrderItemUiModel>).orders +
                        PageLoadingState(EmptyState)
                )
            )
            is Complete -> DataAction(model = sortAndMapItems(source.data as List<OrderItemUiModel>))
            is Data -> DataAction(model = sortAndMapItems(source.data as List<OrderItemUiModel>))
        }
    }

    /**
     * Builds one privilege row. The position i is stored as itemId. The validity is formatted only
     * when present, otherwise it is null.
     */
    fun mapCard(source: Privilege, i: Int): PrivilegeItem {
        return PrivilegeItem(
            model = PrivilegeUiModel(
                id = source.id,
                subscribed = source.subscribed,
                header = source.header,
                tag = (firstDependency as StyledTextMapper).toStyledText(source.tag),
                icon = (secondDependency as ModelMappersKt).toDomain(source.icon),
                imageUrl = source.imageUrl,
                optimizedImage = source.optimizedImage,
                textAboveHeader = source.textAboveHeader,
                textBelowHeader = source.textBelowHeader,
                validity = source.validity?.let { validity ->
                    (thirdDependency as ResourceMapper).formatValidityPeriod(validity)
                },
                itemId = i
            )
        )
    }

    /**
     * Builds one anniversary level card. The background string goes through Color.parseColor and
     * throws on an invalid colour. Gifts and tags keep their source order.
     */
    fun mapLevel(source: AvAnniversaryLevel): LevelCardUiModel {
        return LevelCardUiModel(
            order = source.order,
            imageUrl = source.image,
            header = source.header,
            backgroundColor = Color.parseColor(source.background),
            avGifts = source.gifts.map { gift ->
                PrizeUiModel(
                    iconUrl = gift.icon,
                    header = gift.header
                )
            },
            tags = source.tags.map { (firstDependency as StyledTextMapper).toStyledText(it) },
            state = when (source.status) {
                AnniversaryLevelStatus.NOT_COMPLETED -> LevelCardState.NOT_COMPLETED
                AnniversaryLevelStatus.COMPLETED -> LevelCardState.TAKE_PRIZE
                AnniversaryLevelStatus.AVAILABLE -> LevelCardState.DONE
                AnniversaryLevelStatus.LOCKED -> LevelCardState.IN_PROGRESS
            },
            topLabel = when (source.status) {
                // Only a COMPLETED level gets a top label: white text on the accent_primary
                // colour, read from the Context in the third slot. Every other status gets null.
                AnniversaryLevelStatus.COMPLETED -> TagViewUiModel(
                    text = (thirdDependency as Context).getString(R.string.anniversary_level_completed_label_text),
                    textColor = Color.WHITE,
                    backgroundColor = ContextColors.getColor(thirdDependency as Context, R.color.accent_primary),
                    visible = true
                )

                else -> null
            },
            statusText = source.completedText,
            false
        )
    }

    /**
     * Turns each widget entry into a Service or a Delivery option after sorting the content with
     * KeyComparator. Only the Delivery entry matching selected gets a description built from the
     * current delivery state. Every other entry, or the selected one when the state gives no text,
     * falls back to the generic string for its type.
     */
    fun buildDeliveryItems(
        widget: DeliveryBlockWidget,
        selected: DeliveryType,
        state: DeliveryState,
    ): ArrayList<OptionItem> {
        // The result is a new ArrayList holding the mapped options, in sorted order.
        return ArrayList(
            widget
                .content
                .sortedWith(KeyComparator(29))
                .map { item ->
                    when (item) {
                        is ServiceItem -> Service(
                            id = item.getId(),
                            header = item.header,
                            icon = item.image?.url,
                            optimizedIcon = item.image?.urlThumb,
                            backgroundColor = item.backgroundColor?.let(Color::parseColor),
                            link = item.link,
                            isAddressRequired = item.isAddressRequired,
                            addressErrorDescription = item.addressErrorDescription
                        )

                        is DeliveryItem -> Delivery(
                            id = item.getId(),
                            type = item.deliveryType,
                            header = when (item.deliveryType) {
                                // The header depends only on the type, so DELIVERY and PICKUP
                                // entries always get their fixed titles.
                                DeliveryType.DELIVERY -> (firstDependency as Provider2<Context>).get().getString(R.string.delivery_block_delivery_header)
                                DeliveryType.PICKUP -> (firstDependency as Provider2<Context>).get().getString(R.string.delivery_block_pickup_header)
                            },
                            isSelected = item.deliveryType == selected,
                            backgroundColor = Color.parseColor(item.backgroundColor),
                            icon = when (item.deliveryType) {
                                // QuickDelivery chooses its icon from isHighLoad, and a null
                                // isHighLoad counts as false. TimeSlotDelivery and every other
                                // state fall through to ic_delivery.
                                DeliveryType.DELIVERY -> when (val deliveryInfo = state.getDeliveryType()) {
                                    is QuickDelivery -> if (deliveryInfo.isHighLoad == true) {
                                        R.drawable.ic_fast_spros
                                    } else {
                                        R.drawable.ic_fast
                                    }
                                    is TimeSlotDelivery -> R.drawable.ic_delivery
                                    else -> null
                                } ?: R.drawable.ic_delivery
                                // Both paths end at ic_market, so a pickup entry shows that icon
                                // whatever the state.
                                DeliveryType.PICKUP -> {
                                    when (state.getDeliveryType()) {
                                        is SpecialOrder -> R.drawable.ic_market
                                        else -> null
                                    } ?: R.drawable.ic_market
                                }
                            },
                            description = when (item.deliveryType) {
                                DeliveryType.DELIVERY -> R.string.delivery_block_delivery_text
                                DeliveryType.PICKUP -> R.string.delivery_block_pickup_text
                            }.let { textId ->
                                (if (item.deliveryType == selected) {
                                    // This is reached only for the selected entry. Any branch that
                                    // yields null hands the choice to the default text below.
                                    when (val deliveryInfo = state.getDeliveryType()) {
                                        is QuickDelivery -> {
                                            "${DateUtils2.formatLabel(getResources2().getString(R.string.today))}\n" + getResources2().getQuantityString(
                                                R.plurals.delivery_time,
                                                deliveryInfo.deliveryTime,
                                                deliveryInfo.deliveryTime
                                            ).lowercase()
                                        }
                                        is TimeSlotDelivery -> {
                                            // A null timeSlot gives null, so the default text is
                                            // shown instead.
                                            deliveryInfo.timeSlot?.let { timeSlot ->
                                                val beginDate = timeSlot.dateFrom
                                                val endDate = timeSlot.dateTo

                                                // Today's date gets the formatted today label. Any
                                                // other date is rendered with the second slot's
                                                // format.
                                                val day = if (DateUtils2.isToday(beginDate)) {
                                                    DateUtils2.formatLabel(getResources2().getString(R.string.today))
                                                } else {
                                                    (secondDependency as DateFormat).format(beginDate)
                                                }

                                                (day +
                                                    "\n${"с "}${(thirdDependency as DateFormat).format(beginDate)}" +
                                                    " до ${(thirdDependency as DateFormat).format(endDate)}")
                                            }
                                        }
                                        is SpecialOrder -> {
                                            // Both timeSlot and dateFrom must be non-null,
                                            // otherwise the result is null and the default text
                                            // applies.
                                            deliveryInfo.timeSlot?.run {
                                                dateFrom?.let {
                                                    var fin = GeneralUtils.concatStrings(
                                                        (secondDependency as DateFormat).format(
                                                            it
                                                        ),
                                                        (firstDependency as Provider2<Context>).get()
                                                            .getString(R.string.delivery_block_special_order_timeslot_tail)
                                                    )
                                                    // For today the date and tail text are replaced
                                                    // entirely by the today label.
                                                    if (DateUtils2.isToday(it)) {
                                                        fin =
                                                            "${DateUtils2.formatLabel(getResources2().getString(R.string.today))}"
                                                    }
                                                    fin
                                                }
                                            }
                                        }
                                        // These states never produce a time text, so the default
                                        // description is used.
                                        DeliveryTimeSourceEmpty, DeliveryTimeSourceUnavailable -> null
                                    }
                                } else {
                                    // Unselected entries always use the generic description for
                                    // their type.
                                    null
                                }) ?: getResources2().getString(textId)
                            },
                        )
                    }
                }
        )
    }
}
