/*
 * Packs many small callbacks into one function object: an integer case index picks the behaviour,
 * and two untyped captures supply its inputs, which each branch casts to the types it expects.
 * invoke handles the cases that build or return a value directly. It passes view-model states to
 * handleAction, stamp program states to handleState and tab selections to handleEvent, and each of
 * these switches on the same index again. The captures are fixed at construction, so one instance
 * always runs one branch. A cast throws ClassCastException when a caller pairs an index with
 * captures of other types. Store locator case 15 creates a further instance for case 16 and passes
 * it to the view model's withState.
 */
package app.events8

import android.net.Uri
import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import app.alerts.AlertScreens
import app.alerts.model.AlertUiModel
import app.analytics.Analytics
import app.analytics.errors.AnalyticsError
import app.analytics.events.TimeslotAnalyticsEvent
import app.analytics.simple.SimpleAnalyticsEvent
import app.bonus.balance.BonusBalance
import app.bonus.mapping.BonusWarningMapper
import app.bonus2.CartBonusEntryMapper
import app.bonus.mapping.RedeemCatalogMapper
import app.buttons.ButtonState
import ui.map.StoreLocatorBinding
import app.cart.CartRepository
import app.cart.actions.CartCallable
import app.cart3.CartBonusInfo
import app.catalog.CatalogErrorHandler
import app.catalog.CatalogState
import app.catalog.CatalogStateScope
import app.catalog.CatalogViewModel
import app.catalog.PromotionProductsObserver
import app.catalog.actions.CatalogRefreshStep
import app.catalog.effects.CatalogRefreshDone
import app.catalog.model.CatalogContent
import app.catalog.model.CatalogItem
import app.catalog.model.ProductsBlock
import app.catalog.type.CatalogType
import app.checkout.CheckoutState
import app.checkout.CheckoutViewModel
import app.checkout.messages.PromoCodeMessage
import location.Coordinates
import app.intents.IntentHandlerImpl
import app.items.binding.ProductItemBinding
import app.items.model.ItemUiModel
import app.store3.StateParcelable
import app.navigation.Navigator
import app.navigation.ScreenOptions
import app.options.SelectedOption
import app.pager.PagerState
import app.pager.PagerViewModel
import app.pager.model.PagerPage
import app.picker.PickerState
import app.picker.PickerViewModel
import app.picker.model.PickerOption
import app.price.ui.PriceUiModel
import app.product.Product
import app.productdetail.OnTabChanged
import app.productdetail.ProductDetailsTab
import app.productdetail.tabs.ProductDetailsTabsController
import app.products.ProductsCarousel
import app.products.mapping.ProductsSwitchMapper
import app.profile.actions.StorageAction
import app.profile.data.ProfileRepositoryImpl
import app.promocode.PromoCode
import app.promotion.ProductSetPromotion
import app.promotion.SinglePromotion
import app.promotion.data.PromotionRepository
import app.questionnaire.Question
import app.questionnaire.ui.QuestionItemDelegate
import app.redeem.RedeemCatalogChange
import app.redeem.RedeemCatalogState
import app.redeem.RedeemCatalogViewModel
import app.product3.EmptyState
import app.redeem.ui.HeaderUiModel
import app.product3.LimitSelector
import app.product3.ProductEntries
import app.product3.RedeemButtonUiModel
import app.product3.RedeemCatalogUiModel
import app.rx.CompletionActions
import app.settings7.EmailChangedEvent
import app.settings7.InputFocusChanged
import app.settings.SettingsState
import app.settings7.SettingsStateData
import app.settings7.SettingsViewModel
import app.settings.SwitchSetting
import app.settings6.ReceiptSubscriptionSettingItemUiModel
import app.settings6.SettingType
import app.settings.ui.EmailInputDelegate
import app.stamp.StampProgramDataState
import app.stamp.StampProgramFragmentState
import app.stamp.StampProgramViewModel
import app.stamp.carousel.EmptyStampProductsCarousel
import app.stamp.carousel.LoadedStampProductsCarousel
import app.stamp.carousel.PendingStampProductsCarousel
import app.stamp.product.StampProductUiModel
import app.stamp.thresholds.EmptyThreshold
import app.stamp.ui.BannerUiModel
import app.stamp.ui.DescriptionUiModel
import app.stamp.ui.StampBalanceUiModel
import app.stamp.ui.StampProgramFragmentUiModel
import app.stamp.ui.StampHeaderUiModel
import app.stamp.ui.StampInfoUiModel
import app.stamp.ui.StampProductsCarouselItemUiModel
import app.stamps.balance.StampBalance
import app.stamps.data.StampProgram
import app.stamps.mapping.StampProgramMapper
import app.switchmap.order.StoreLocatorUiModel
import app.switchmap.order.StoreUiModel
import app.storelocator.host.StoreLocatorRunnable
import app.storelocator.sheet.SheetState
import app.storelocator.tabs.ZoneMapType
import app.storelocator2.MoveCamera
import app.storelocator2.OnMarkerClicked
import app.storelocator2.SendIntentToNavigator
import app.storelocator2.StoreLocatorState
import app.storelocator2.StoreLocatorViewModel
import app.stories.ShowStory
import app.stories.StoriesState
import app.stories.StoriesViewModel
import app.stories.navigation.StoryNavigation
import app.stories.navigation.StoryNavigations
import app.subscription.SubscriptionState
import app.subscription.SubscriptionViewModel
import app.timeslots.ShowUnavailableSlot
import app.timeslots.TimeSlotsState
import app.banner.action.TimeSlotsViewModel
import app.timeslots.actions.TimeSlotsConfirmCallback
import app.timeslots.events.TimeSlotChosen
import app.timeslots.model.TimeSlotSelected
import app.ui.text.StyledTextBuilder
import app.unsubscribed.footer.UnsubscribedFooterUiModel
import app.utils.Extensions
import ru.av.feature.storelocator.screens.host.view.StoreLocatorFragment
import ru.av.vkusomania.R
import ru.av.widgets.inputview.InputView
import java.text.DateFormat
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * The class implements Function1, and caseIndex decides its behaviour. firstCapture and
 * secondCapture are read only through casts inside the branch for that index, so their meaning
 * differs per case: a view model and a change, a binding and a fragment, a mapper and a balance,
 * and so on.
 */
@Suppress("UNCHECKED_CAST")
class DispatchLambda(
    val caseIndex: Int,
    val firstCapture: Any?,
    val secondCapture: Any?,
) : Function1<Any?, Any?> {

    /**
     * Returns Unit for side-effect cases, false for case 10, and a newly built state or UI model
     * for cases 5, 6, 12 and 24. Any index not listed here, such as 27, falls through to the
     * product tab branch of handleEvent.
     */
    override operator fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            // Index 0 passes the questionnaire state to handleAction, which reads the presenter
            // and a string from the captures.
            0 -> { handleAction(value as StateParcelable); Unit }
            1 -> {
                val selected = value as SelectedOption
                val dispatcher = (firstCapture as QuestionItemDelegate).dispatcher
                val question = secondCapture as Question
                // Option ids are converted with toInt before they are compared with the selected
                // id. When no option matches, the text becomes empty, and an answer with empty
                // text is still dispatched.
                val text = question.options
                    .find { selected.id == it.id.toInt() }
                    ?.text.orEmpty()
                dispatcher.dispatch(OptionAnswerSelected(text, question))
                Unit
            }
            // Indexes 2, 3 and 4 all send catalog states to handleAction. There they replace a
            // changed item, apply a product promotion or start a refresh.
            2 -> { handleAction(value as StateParcelable); Unit }
            3 -> { handleAction(value as StateParcelable); Unit }
            4 -> { handleAction(value as StateParcelable); Unit }
            5 -> {
                // Only the type of the scope is checked. The returned copy is built from the
                // captured state, not from this value.
                value as CatalogStateScope
                val state = firstCapture as CatalogState
                val content = state.content
                // For favorites, each ProductsBlock carousel is filtered against productIds. With
                // productIds {1, 3}, a carousel of products 1, 2 and 3 keeps 1 and 3. Other item
                // kinds pass through unchanged.
                if (content.type == CatalogType.FAVORITE) {
                    // Keeps only the products whose ids are still in the content
                    val items = content.items.map { item ->
                        if (item is ProductsBlock) {
                            val carousel = item.carousel
                            ProductsBlock.copy(
                                item,
                                ProductsCarousel.copy(carousel, carousel.products.filter { content.productIds.contains(it.id) })
                            )
                        } else item
                    }
                    // The copy is returned to the caller rather than pushed to a view model here.
                    CatalogState.copy(state, CatalogContent.copy(content, items, null, null, null, 8188))
                } else {
                    // Other catalog types get a copy built without a new item list.
                    CatalogState.copy(state, CatalogContent.copy(content, null, null, null, null, 8189))
                }
            }
            6 -> {
                val info = value as CartBonusInfo
                val mapper = firstCapture as RedeemCatalogMapper
                val balance = secondCapture as BonusBalance
                val itemCost = info.itemCost
                // rate is the item count per unit of cost. With itemCount 10 and itemCost 2 it is
                // 5, so available 100 gives a price of 20. With spent 40, remaining 60 gives a
                // remainingPrice of 12.
                val rate = info.itemCount / itemCost
                val available = info.available
                val spent = info.spent
                // remaining is clamped at zero, so spending more than the available amount never
                // yields a negative remainder.
                val remaining = max(0.0, available - spent)
                val price = PriceUiModel(available / rate, null, null, null, 30)
                val remainingPrice = remaining / rate
                val balanceAmount = balance.amount
                // freeBalance is the bonus balance left after the price built above. It feeds both
                // entry mappers and the check on whether the limit can be raised.
                val freeBalance = balanceAmount - price.price.value
                // items collects rows in display order: the optional warning, the first header,
                // free entries or a placeholder, the optional priced section, the limit header,
                // and finally the selector.
                val items = ArrayList<Any?>()
                val display = info.config.display
                // A warning row is added first, and only when the display config maps to one.
                val warning = BonusWarningMapper.map(display)
                if (warning != null) {
                    items.add(warning)
                }
                items.add(
                    HeaderUiModel(
                        R.string.redeem_catalog_entries_header_title,
                        R.string.redeem_catalog_entries_header_description,
                        R.style.Text_Roboto_Regular_Body_M,
                        R.color.grey_70,
                        null,
                    )
                )
                val entries = info.entries
                // Entries are split on minPrice. Those at or below zero go under the first header.
                // An empty split becomes null through ifEmpty, so it can be tested in one step.
                val freeEntries = entries.filter { it.minPrice.value <= 0.0 }.ifEmpty { null }
                val formatter = mapper.entryFormatter
                if (freeEntries != null) {
                    val entryMapper = CartBonusEntryMapper(formatter, freeBalance)
                    for (entry in freeEntries) {
                        items.add(entryMapper.invoke(entry))
                    }
                } else {
                    // Without free entries the first section still appears, holding an EmptyState
                    // placeholder instead of rows.
                    items.add(EmptyState.INSTANCE)
                }
                // Priced entries get their own header only when at least one exists. Otherwise the
                // whole section is skipped.
                val pricedEntries = entries.filter { it.minPrice.value > 0.0 }.ifEmpty { null }
                if (pricedEntries != null) {
                    items.add(
                        HeaderUiModel(
                            R.string.redeem_catalog_min_retail_price_entries_header_title,
                            R.string.redeem_catalog_min_retail_price_entries_header_description,
                            R.style.Text_Roboto_Bold_Body_M,
                            R.color.grey_90,
                            R.drawable.ic_24_info,
                        )
                    )
                    val entryMapper = CartBonusEntryMapper(formatter, freeBalance)
                    for (entry in pricedEntries) {
                        items.add(entryMapper.invoke(entry))
                    }
                }
                items.add(
                    HeaderUiModel(
                        R.string.redeem_catalog_limit_selector_header_title,
                        R.string.redeem_catalog_limit_selector_header_description,
                        R.style.Text_Roboto_Regular_Body_M,
                        R.color.grey_90,
                        null,
                    )
                )
                // A zero count or zero cost becomes null, so the divisions below fall back to 0.0
                // instead of dividing by zero.
                val count = info.itemCount.takeIf { it != 0 }
                val cost = itemCost.takeIf { it != 0.0 }
                // With balance 200, available 100, spent 40 and count 10, maxByBalance is (200 −
                // 100 + 40) / 10 = 14.
                val maxByBalance = if (count != null) (info.balance - available + spent) / count else 0.0
                // calculateTotal sees only the rows added so far, before the LimitSelector. The
                // quotient is truncated toward zero, so 7.9 becomes 7.0 and −0.5 becomes 0.0.
                val maxByCost =
                    if (cost != null) ((balanceAmount - ProductEntries.calculateTotal(items)) / cost).toInt().toDouble()
                    else 0.0
                val minCount = if (count != null) spent / count else 0.0
                // The limit is the tighter of the two bounds. With maxByBalance 14 and maxByCost
                // 7, the selector stops at 7.
                val limit = min(maxByBalance, maxByCost)
                // Raising is allowed only while minCount is below maxByBalance and the cost of one
                // more item fits in freeBalance.
                val canIncrease = minCount < maxByBalance && itemCost <= freeBalance
                items.add(LimitSelector(0.0, info.spent, limit, minCount, minCount > 0.0, canIncrease))
                // The button model starts with both flags false. The row list ends with the
                // LimitSelector because it was added last.
                RedeemCatalogUiModel(
                    info.balance,
                    remaining,
                    info.spent,
                    info.available,
                    info.itemCount,
                    itemCost,
                    remainingPrice,
                    price,
                    items,
                    RedeemButtonUiModel(false, false),
                    display.button,
                    balance.amount,
                )
            }
            // Index 7 has handleAction reduce the captured RedeemCatalogChange into the current
            // redeem state.
            7 -> { handleAction(value as StateParcelable); Unit }
            8 -> {
                // This branch is reached with an error. It toggles the holiday theme setting,
                // passing the opposite of the switch's current checked flag.
                value as Throwable
                SettingsViewModel.toggleSetting(
                    firstCapture as SettingsViewModel,
                    null,
                    !(secondCapture as SwitchSetting).isChecked,
                    SettingType.HOLIDAY_THEME,
                    1,
                )
                Unit
            }
            9 -> {
                val state = value as SettingsState
                // Only SettingsStateData is rewritten. Any other settings state leaves the view
                // model untouched.
                if (state is SettingsStateData) {
                    val viewModel = firstCapture as SettingsViewModel
                    val counter = secondCapture as Int?
                    val items = state.items.map {
                        if (it is ReceiptSubscriptionSettingItemUiModel) {
                            // Each receipt subscription item is copied with the captured counter,
                            // which may be null. All other items are kept as they are.
                            ReceiptSubscriptionSettingItemUiModel.copy(it, false, counter, false, 1791)
                        } else it
                    }
                    viewModel.state.update(SettingsStateData(items))
                }
                Unit
            }
            10 -> {
                // The callback acts only when the integer value is 6. Focus is cleared first, then
                // the current text and a lost-focus event are dispatched, in that order.
                if ((value as Number).toInt() == 6) {
                    val view = firstCapture as InputView
                    view.clearFocus()
                    val delegate = secondCapture as EmailInputDelegate
                    delegate.dispatcher.dispatch(EmailChangedEvent(view.text.toString()))
                    delegate.dispatcher.dispatch(InputFocusChanged(false))
                }
                // false is returned for every value, including 6.
                false
            }
            // Index 11 has handleAction store the captured picker option as the selection.
            11 -> { handleAction(value as StateParcelable); Unit }
            12 -> {
                val program = value as StampProgram
                val id = program.id
                val mapper = firstCapture as StampProgramMapper
                val balance = secondCapture as StampBalance
                val balanceUiModel = StampBalanceUiModel(balance.enabled, balance.value)
                val banner = program.banner
                // A banner is visible only when its flag is set and its text is non-null and not
                // blank. Missing text and colors fall back to an empty string and fixed color
                // values.
                val bannerUiModel = if (banner != null) {
                    val text = banner.text
                    BannerUiModel(
                        text ?: "",
                        banner.textColor ?: -1,
                        banner.backgroundColor ?: -16777216,
                        banner.visible && text != null && !text.isBlank(),
                    )
                } else null
                // Description, conditions and rules all go through Extensions.toSpannedString. A
                // null description yields no row.
                val description = program.description?.let { Extensions.toSpannedString(it) }?.let { DescriptionUiModel(it) }
                // Each product group becomes a pending carousel that holds only a title and ids.
                // handleState case 13 later replaces it with a loaded carousel or removes it.
                val products = program.products?.map {
                    StampProductsCarouselItemUiModel(PendingStampProductsCarousel(it.title, it.productIds))
                } ?: emptyList()
                val range = program.period
                val from = range?.from
                // The period needs a start date. Without one it is null, and StampInfoUiModel gets
                // an empty string. With an end date the text reads from — to; otherwise it shows
                // only the start.
                val period = if (range != null && from != null) {
                    val builder: SpannableStringBuilder = StyledTextBuilder()
                    val format = mapper.dateFormat as DateFormat
                    builder.append(format.format(from))
                    val to = range.to
                    if (to != null) {
                        builder.append(" — ")
                        builder.append(format.format(to))
                    }
                    builder.toString()
                } else null
                // listOfNotNull drops the description when it is absent. The spread places the
                // product carousels after the header and description and before the info row.
                val items = listOfNotNull(
                    StampHeaderUiModel(program.title, bannerUiModel),
                    description,
                    *products.toTypedArray(),
                    StampInfoUiModel(
                        period ?: "",
                        program.conditions?.let { Extensions.toSpannedString(it) },
                        program.rules?.let { Extensions.toSpannedString(it) },
                        false,
                    ),
                )
                StampProgramFragmentUiModel(id, balanceUiModel, items, program.footer)
            }
            // Index 13 fills the product carousels and index 14 replaces the balance, both through
            // handleState.
            13 -> { handleState(value as StampProgramFragmentState); Unit }
            14 -> { handleState(value as StampProgramFragmentState); Unit }
            // Indexes 15 to 17 handle store locator marker clicks, store selection and opening an
            // external navigator, through handleAction.
            15 -> { handleAction(value as StateParcelable); Unit }
            16 -> { handleAction(value as StateParcelable); Unit }
            17 -> { handleAction(value as StateParcelable); Unit }
            // Index 18 switches the store locator between the map and other tabs in handleEvent.
            // The value may be null here, but that branch asserts non-null.
            18 -> { handleEvent(value as ta.f_2?); Unit }
            // Indexes 19 to 22 handle story navigation, pager pages, the time slot list and slot
            // selection, through handleAction.
            19 -> { handleAction(value as StateParcelable); Unit }
            20 -> { handleAction(value as StateParcelable); Unit }
            21 -> { handleAction(value as StateParcelable); Unit }
            22 -> { handleAction(value as StateParcelable); Unit }
            23 -> {
                val confirmed = value as Boolean
                // Nothing is shown when the captured state has no selected slot.
                val slot = (firstCapture as TimeSlotsState).selectedSlot()
                if (slot != null) {
                    val viewModel = secondCapture as TimeSlotsViewModel
                    val date = viewModel.dateFormat.format(slot.day.toDate())
                    val isToday = slot.isToday
                    val context = viewModel.context
                    // When not confirmed, today uses the slot message or an empty string. Other
                    // days use the template with {DD:MM} replaced by the formatted date, or null
                    // when there is no template. When confirmed, a today or other-day resource
                    // string is formatted with the date and turned into spanned text.
                    val message: CharSequence? = if (!confirmed) {
                        if (isToday) {
                            slot.message ?: ""
                        } else {
                            slot.template?.replace("{DD:MM}", date)
                        }
                    } else {
                        val text = if (isToday) {
                            context.getString(R.string.timeslots_confirm_alert_today, date)
                        } else {
                            context.getString(R.string.timeslots_confirm_alert, date)
                        }
                        Extensions.toSpannedString(text)
                    }
                    // The analytics event is tracked before the alert is built and shown.
                    Analytics.track(SimpleAnalyticsEvent(27))
                    val buttonText = context.getString(R.string.timeslots_confirm_button)
                    val padding = context.resources.getDimension(R.dimen.spacings_8).toInt()
                    // The last two arguments are the default-argument masks
                    val alert = AlertUiModel(
                        null, null, null, null, null, R.drawable.ic_24_info, R.style.Text_Roboto_Regular_Body_M,
                        null, null, null, null, R.color.grey_70, null, message, null, buttonText, null, null, null,
                        false, false, false, 0, null, null, padding, R.drawable.bg_confirm_alert,
                        R.drawable.bg_confirm_alert, null, null, -1879091297, 1,
                    )
                    // The alert screen is created with a TimeSlotsConfirmCallback bound to the
                    // view model, then shown through the view model's navigator with these
                    // ScreenOptions.
                    val onConfirm = TimeSlotsConfirmCallback(viewModel, 8)
                    val screen = AlertScreens.create(viewModel.screens, alert, onConfirm, 4)
                    val options = ScreenOptions(null, false, false, 29)
                    (viewModel.navigator as Navigator).show(screen, options, false)
                }
                Unit
            }
            24 -> {
                val state = value as CheckoutState
                // The reduce result is returned. It is built from the current checkout state and a
                // message carrying the captured promo code's code.
                CheckoutViewModel.reduce(
                    firstCapture as CheckoutViewModel,
                    state,
                    PromoCodeMessage((secondCapture as PromoCode).code),
                )
            }
            // Index 25 is handled by the else branch of handleAction, which sets the subscription
            // footer's button state.
            25 -> { handleAction(value as StateParcelable); Unit }
            26 -> {
                val constraints = value as ConstraintSet
                val binding = firstCapture as ProductItemBinding
                // The image's existing side-6 constraint is cleared first. It is then reattached
                // either to the same side of the anchor or to side 7 of the guideline, depending
                // on alignToAnchor.
                constraints.clear((binding.image as AppCompatImageView).id, 6)
                val alignToAnchor = (secondCapture as ItemUiModel).alignToAnchor
                val image = binding.image
                if (alignToAnchor) {
                    constraints.connect((image as AppCompatImageView).id, 6, binding.anchor.id, 6, 0)
                } else {
                    constraints.connect((image as AppCompatImageView).id, 6, (binding.guideline as Guideline).id, 7, 0)
                }
                Unit
            }
            else -> { handleEvent(value as ta.f_2?); Unit }
        }
    }

    /**
     * Runs the branch for caseIndex against the current state. Every branch first checks the
     * state's type and does nothing when it is another type. The branches update view model state,
     * send effects or start requests using the two captures.
     */
    fun handleAction(action: StateParcelable) {
        when (caseIndex) {
            0 -> {
                // Acts only when the answer is missing, or the presenter has no answer for its
                // question id, and the presenter has a current page. The copy is built from that
                // page's questions and the captured string.
                if (action is ItemType) {
                    val answer = action.answer
                    if (answer == null || (firstCapture as QuestionnairePresenter).findAnswer(answer.questionId) == null) {
                        val presenter = firstCapture as QuestionnairePresenter
                        val page = QuestionnairePresenter.currentPage(presenter)
                        if (page != null) {
                            ItemType.copy(
                                action, null, null, null, null, false,
                                QuestionnairePresenter.buildItems(presenter, page.questions, secondCapture as String),
                                31,
                            )
                        }
                    }
                }
            }
            2 -> {
                if (action is CatalogState) {
                    val viewModel = firstCapture as CatalogViewModel
                    val content = action.content
                    // Items are matched by itemKey, so the captured item replaces its old version
                    // in place and the list order is kept. With no match, the list is unchanged.
                    val items = content.items.map {
                        val updated = secondCapture as CatalogItem
                        if (it.itemKey() == updated.itemKey()) updated else it
                    }
                    viewModel.updateState(CatalogState.copy(action, CatalogContent.copy(content, items, null, null, null, 8190)))
                }
            }
            3 -> {
                if (action is CatalogState) {
                    val ordinal = action.content.type.ordinal
                    // Ordinal 1 applies the product's promotion. Ordinal 4 passes a set holding
                    // only this product's id into the content copy. Other types are ignored.
                    if (ordinal == 1) {
                        val product = secondCapture as Product
                        val promotion = product.promotion
                        val newState = when (promotion) {
                            null -> CatalogViewModel.applyPromotion(firstCapture as CatalogViewModel, action, null)
                            is SinglePromotion -> CatalogViewModel.applyPromotion(firstCapture as CatalogViewModel, action, promotion)
                            is ProductSetPromotion -> {
                                val viewModel = firstCapture as CatalogViewModel
                                val productId = product.id
                                // promotionRequests is keyed by product id, so a set promotion's
                                // products are requested only while no entry exists for that id.
                                // The disposable is added both to the view model and to this map.
                                if (viewModel.promotionRequests[productId] == null) {
                                    val requests = viewModel.promotionRequests
                                    val productIds = promotion.productIds()
                                    val interactor = viewModel.promotionInteractor
                                    val products = (interactor.repository as PromotionRepository)
                                        .getProducts(productIds, false)
                                        .p()
                                        .R(ProductsSwitchMapper(18, viewModel, promotion))
                                    val disposable = Extensions.scheduleObservable(products).O(
                                        PromotionProductsObserver(viewModel, productId, 0),
                                        PromotionProductsObserver(viewModel, productId, 1),
                                        CompletionActions.DEFAULT,
                                    )
                                    viewModel.addDisposable(disposable)
                                    requests[productId] = disposable
                                }
                                // The promotion is applied right away, without waiting for the
                                // product request.
                                CatalogViewModel.applyPromotion(viewModel, action, product.promotion)
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                        (firstCapture as CatalogViewModel).updateState(newState)
                    } else if (ordinal == 4) {
                        (firstCapture as CatalogViewModel).updateState(
                            CatalogState.copy(
                                action,
                                CatalogContent.copy(action.content, null, null, setOf((secondCapture as Product).id), null, 8175),
                            )
                        )
                    }
                }
            }
            4 -> {
                if (action is CatalogState) {
                    val viewModel = firstCapture as CatalogViewModel
                    val content = action.content
                    val ordinal = content.type.ordinal
                    // The refresh source depends on the catalog type ordinal. Ordinal 1 removes
                    // the favorites list by listId, 17 uses a cart repository callable, 19 uses a
                    // profile storage action, and any other value uses jh.d_2.a.
                    val refresh: bh.a_2 = if (ordinal == 1) {
                        viewModel.favoritesInteractor.remove(content.listId).m()
                    } else if (ordinal == 17) {
                        val cartRepository = viewModel.cartInteractor.repository as CartRepository
                        jh.c_2(CartCallable(cartRepository, 9), 3)
                    } else if (ordinal == 19) {
                        val storage = (viewModel.profileInteractor.repository as ProfileRepositoryImpl).storage
                        jh.c_2(StorageAction(storage, 10), 2)
                    } else {
                        jh.d_2.a
                    }
                    // Completes only after both the refresh and a two second timer are done
                    val timer = jh.q_2(2L, TimeUnit.SECONDS, yh.e_2.b)
                    val merged = jh.g_2(arrayOf<bh.d_2>(refresh, timer), 0)
                    // The step handler receives the view model, the captured text and the state.
                    // The value returned after attaching CatalogRefreshDone and
                    // CatalogErrorHandler is registered with addDisposable.
                    val scheduled = Extensions.scheduleCompletable(merged)
                    val text = secondCapture as String
                    val withStep = scheduled.j(CatalogRefreshStep(viewModel, text, action, 3))
                    viewModel.addDisposable(withStep.n(CatalogRefreshDone(viewModel, action, 3), CatalogErrorHandler(2)))
                }
            }
            7 -> {
                if (action is RedeemCatalogState) {
                    val viewModel = firstCapture as RedeemCatalogViewModel
                    // The reducer combines the current UI model with the captured change, and the
                    // result replaces the whole state.
                    val uiModel = viewModel.reducer.reduce(action.uiModel, secondCapture as RedeemCatalogChange)
                    viewModel.state.update(RedeemCatalogState(uiModel))
                }
            }
            11 -> {
                if (action is PickerState) {
                    val viewModel = firstCapture as PickerViewModel
                    val option = secondCapture as PickerOption
                    // The picker content is kept and only the selected option changes.
                    viewModel.state.update(PickerState(action.content, option))
                }
            }
            15 -> {
                if (action is StoreLocatorState) {
                    // Stores are matched to the marker by exact location equality.
                    val store = action.uiModel.stores.firstOrNull {
                        it.location == (secondCapture as OnMarkerClicked).location
                    }
                    if (store != null) {
                        val viewModel = firstCapture as StoreLocatorViewModel
                        // A matched store is passed to a new instance for case 16. There the store
                        // is the first capture and the view model the second, the reverse of this
                        // case.
                        viewModel.withState(DispatchLambda(16, store, viewModel))
                    }
                    val viewModel = firstCapture as StoreLocatorViewModel
                    val marker = secondCapture as OnMarkerClicked
                    // The camera move is sent for every click, whether or not a store matched.
                    viewModel.effects.send(MoveCamera(marker.location, marker.zoom))
                }
            }
            16 -> {
                if (action is StoreLocatorState) {
                    val uiModel = action.uiModel
                    val selectedStore = firstCapture as StoreUiModel
                    val stores = uiModel.stores.map {
                        // A store becomes selected only if it sits at the tapped location and was
                        // not already selected. Tapping a selected store therefore clears it, and
                        // every other store is deselected. Both counts are copied unchanged.
                        StoreUiModel.copy(it, it.location == selectedStore.location && !it.isSelected)
                    }
                    val updated = StoreLocatorUiModel(uiModel.totalCount, uiModel.openCount, stores)
                    val viewModel = secondCapture as StoreLocatorViewModel
                    viewModel.state.update(StoreLocatorState(updated))
                }
            }
            17 -> {
                if (action is StoreLocatorState) {
                    // Only the first selected store is used. With none, no intent is sent.
                    val store = action.uiModel.stores.firstOrNull { it.isSelected }
                    if (store != null) {
                        val userLocation = firstCapture as Coordinates
                        val storeLocation = store.location
                        // Builds a geo URI whose path holds the user's coordinates and whose q
                        // parameter holds the store's, for example geo:55.7,37.6?q=55.8,37.5.
                        val uri = "geo:${userLocation.latitude},${userLocation.longitude}?q=${storeLocation.latitude},${storeLocation.longitude}"
                        val handler = (secondCapture as StoreLocatorViewModel).intentHandler()
                        (handler as IntentHandlerImpl).execute(SendIntentToNavigator(Uri.parse(uri)))
                    }
                }
            }
            19 -> {
                if (action is StoriesState) {
                    val navigation = firstCapture as StoryNavigation
                    // From currentIndex 0, PREVIOUS gives −1, and NEXT from the last story gives
                    // stories.size. getOrNull returns null for both, so the router exits instead
                    // of updating.
                    val index = when (navigation) {
                        StoryNavigations.NEXT -> action.currentIndex + 1
                        StoryNavigations.PREVIOUS -> action.currentIndex - 1
                        StoryNavigations.CURRENT -> action.currentIndex
                        else -> throw NoWhenBranchMatchedException()
                    }
                    if (action.stories.getOrNull(index) != null) {
                        val viewModel = secondCapture as StoriesViewModel
                        // The state is updated before ShowStory is sent with the same index.
                        viewModel.state.update(StoriesState.copy(action, index))
                        viewModel.effects.send(ShowStory(index))
                    } else {
                        Extensions.exit((secondCapture as StoriesViewModel).router)
                    }
                }
            }
            20 -> {
                if (action is PagerState) {
                    val page = firstCapture as PagerPage
                    // The state is updated only when the page differs, so selecting the current
                    // page again emits nothing.
                    if (action.page != page) {
                        val viewModel = secondCapture as PagerViewModel
                        viewModel.state.update(PagerState.copy(action, null, false, page, 3))
                    }
                }
            }
            21 -> {
                if (action is TimeSlotsState) {
                    val viewModel = firstCapture as TimeSlotsViewModel
                    // The captured list goes into the state copy and is cast without checking its
                    // element type.
                    val newState = TimeSlotsState.copy(action, null, false, null, secondCapture as List<Any?>, 7)
                    viewModel.state.update(newState)
                }
            }
            22 -> {
                // Selections are ignored while the state is loading.
                if (action is TimeSlotsState && !action.isLoading) {
                    val viewModel = firstCapture as TimeSlotsViewModel
                    val selection = secondCapture as TimeSlotSelected
                    val slot = selection.slot
                    viewModel.events.post(TimeSlotChosen(slot))
                    // An unavailable slot is still posted as chosen. It additionally triggers the
                    // ShowUnavailableSlot effect.
                    if (slot.isUnavailable()) {
                        viewModel.sendEffect(ShowUnavailableSlot(slot))
                    }
                    val selectedSlot = selection.slot
                    val date = selectedSlot.interval?.start
                    // The slot interval may be null, in which case a null start is passed to
                    // slotFormatter.
                    val timeslotId = viewModel.slotFormatter.format(date)
                    // The error list holds PRODUCT_NOT_AVAILABLE for an unavailable slot and is
                    // empty otherwise.
                    val errors = listOfNotNull(if (selectedSlot.isUnavailable()) AnalyticsError.PRODUCT_NOT_AVAILABLE else null)
                    Analytics.track(TimeslotAnalyticsEvent(2, timeslotId, errors))
                }
            }
            else -> {
                // Rebuilds the state with the captured ButtonState in the footer. A null footer
                // stays null, and every other field is copied.
                if (action is SubscriptionState) {
                    val footer = action.footer
                    var updatedFooter: UnsubscribedFooterUiModel? = null
                    if (footer != null) {
                        updatedFooter = UnsubscribedFooterUiModel(
                            footer.icon,
                            footer.button,
                            footer.buttonIntent,
                            firstCapture as ButtonState,
                            footer.caption,
                            footer.style,
                        )
                    }
                    val updated = SubscriptionState(
                        action.imageRes,
                        action.title,
                        action.navigationBarUiModel,
                        action.textColor,
                        action.message,
                        updatedFooter,
                    )
                    (secondCapture as SubscriptionViewModel).setState(updated)
                }
            }
        }
    }

    /**
     * Both branches act only when the state data is a StampProgramDataState. Each pushes a new
     * state that wraps the changed model: case 13 rewrites the item list, and the other index
     * replaces the balance.
     */
    fun handleState(state: StampProgramFragmentState) {
        when (caseIndex) {
            13 -> {
                val dataState = state.data as? StampProgramDataState
                if (dataState != null) {
                    val products = firstCapture as List<StampProductUiModel>
                    val viewModel = secondCapture as StampProgramViewModel
                    val uiModel = dataState.uiModel
                    val items = uiModel.items.map { item ->
                        val carouselItem = item as? StampProductsCarouselItemUiModel
                        if (carouselItem != null) {
                            val carousel = carouselItem.carousel
                            // Matched products keep the order of the captured list, not the order
                            // of the carousel's product ids.
                            val matched = products.filter { carousel.productIds().contains(it.id) }
                            val updated = if (matched.isEmpty()) {
                                EmptyStampProductsCarousel(carousel.title, carousel.productIds())
                            } else {
                                // Pads shorter threshold lists at the front so all products line up
                                val maxSize = matched.maxOf { it.stampsThresholds.size }
                                LoadedStampProductsCarousel(
                                    carousel.title,
                                    carousel.productIds(),
                                    matched.map { product ->
                                        if (product.stampsThresholds.size < maxSize) {
                                            val thresholds = product.stampsThresholds
                                            val padding = List(maxSize - thresholds.size) { EmptyThreshold.INSTANCE }
                                            StampProductUiModel(
                                                product.id,
                                                product.title,
                                                product.image,
                                                product.price,
                                                padding + thresholds,
                                            )
                                        } else product
                                    },
                                )
                            }
                            StampProductsCarouselItemUiModel(updated)
                        } else item
                    }.filterNot { (it as? StampProductsCarouselItemUiModel)?.carousel is EmptyStampProductsCarousel }
                    val updatedUiModel = StampProgramFragmentUiModel.copy(uiModel, null, items, 11)
                    val newState = StampProgramFragmentState.copy(state, 0, StampProgramDataState(updatedUiModel), 1)
                    viewModel.state.update(newState)
                }
            }
            else -> {
                val dataState = state.data as? StampProgramDataState
                if (dataState != null) {
                    val balance = firstCapture as StampBalanceUiModel
                    val viewModel = secondCapture as StampProgramViewModel
                    // Only the balance is passed; the item list is not given, unlike case 13.
                    val updatedUiModel = StampProgramFragmentUiModel.copy(dataState.uiModel, balance, null, 13)
                    val newState = StampProgramFragmentState.copy(state, 0, StampProgramDataState(updatedUiModel), 1)
                    viewModel.state.update(newState)
                }
            }
        }
    }

    /**
     * Reacts to a tab selection. Case 18 switches the store locator layout, and every other index
     * dispatches a product details tab change.
     */
    fun handleEvent(tab: ta.f_2?) {
        when (caseIndex) {
            18 -> {
                // tab must not be null here, and its e value must be a valid ZoneMapType index;
                // otherwise the lookup throws.
                if (ZoneMapType.values()[tab!!.e] == ZoneMapType.MAP) {
                    val binding = firstCapture as StoreLocatorBinding
                    // The runnable is posted to the root view only when a selected store is shown.
                    if (binding.storeLocatorSelectedStore.uiModel != null) {
                        val fragment = secondCapture as StoreLocatorFragment
                        fragment.binding().root.post(StoreLocatorRunnable(fragment, 1))
                    }
                    val locationButton = binding.storeLocatorImageButtonLocation
                    locationButton.visibility = View.VISIBLE
                    val context = (secondCapture as StoreLocatorFragment).context
                    // Without a context, as happens when the fragment is not attached, the toolbar
                    // color is left as it was.
                    if (context != null) {
                        val color = ContextCompat.getColor(context, R.color.transparent)
                        binding.storeLocatorFrameLayoutToolbar.setBackgroundColor(color)
                    }
                } else {
                    val fragment = secondCapture as StoreLocatorFragment
                    // Leaving the map hides the bottom sheet first, then hides the location button
                    // and sets the white toolbar color.
                    fragment.bottomSheet.setState(SheetState.HIDDEN)
                    val binding = firstCapture as StoreLocatorBinding
                    val locationButton = binding.storeLocatorImageButtonLocation
                    locationButton.visibility = View.GONE
                    val context = fragment.context
                    if (context != null) {
                        val color = ContextCompat.getColor(context, R.color.white_100)
                        binding.storeLocatorFrameLayoutToolbar.setBackgroundColor(color)
                    }
                }
            }
            else -> {
                // A null tab is ignored. Otherwise its e value indexes the captured list, which
                // must contain that position. Only ProductDetailsTab entries dispatch
                // OnTabChanged.
                if (tab != null) {
                    val position = tab.e
                    val controller = firstCapture as ProductDetailsTabsController
                    val selected = (secondCapture as List<*>)[position]
                    if (selected is ProductDetailsTab) {
                        controller.events.dispatch(OnTabChanged(selected))
                    }
                }
            }
        }
    }
}
