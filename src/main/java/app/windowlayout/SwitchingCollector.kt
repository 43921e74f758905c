/*
 * Implements a single flow collector that serves many unrelated streams: the integer mode chooses
 * how each emitted value is cast and handled, and target and argument carry the objects that
 * branch needs. Some modes transform the value and emit it to a downstream collector held in
 * target. Others write straight into view bindings or hand a one-shot event to a navigator. Each
 * branch uses hard casts, so the caller must pair a mode with a target, argument and value of the
 * matching types, or a ClassCastException is thrown. Any mode number outside zero to eleven falls
 * through to the loading-screen branch.
 */
package app.windowlayout

import android.content.Context
import android.view.View
import androidx.window.layout.i0_2
import androidx.window.layout.j_2
import builders.RequestBuilderBlock
import app.registry.n_2
import callbacks.ImageLoadCallback
import app.flow.i_2
import app.ui.ErrorCallback
import fragments.LoadingFragment
import fragments.MessageFragment
import fragments.Navigator
import app.ui.PartsOrderBnplFragment
import app.viewtarget.g_2
import app.lambdas3.DispatchLambda
import listeners.ImageRequestListener
import work.constraints.c_2
import work.constraints.e_2
import settings.DeliveryOption
import settings.FlowRetry
import spay.sdk.R
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody
import app.util5.RequestUtils
import ui.BannerBinding
import app.payment3.CardItem
import ui.CardSelectionBinding
import ui.CoilImpl
import ui.ErrorDescription
import app.payment3.HelpersViewModel
import ui.LoadingBinding
import ui.MessageBinding
import app.payment3.OneShotEvent
import app.payment3.OrderData
import ui.OrderInfoBinding
import ui.PayPartsState
import ui.ProfileBinding
import ui.ProfileInfo
import ui.StringResource
import analytics.sap.AppUtils
import v4.r_2

/** Flow collector whose handling of each emitted value is selected by [mode]. */
class SwitchingCollector(
    val mode: Int,
    val target: Any?,
    val argument: Any?,
) : i_2<Any?> {
    /**
     * Only modes 0, 2, 3 and 8 pass anything downstream; every other mode ends by updating views
     * or handing work to another object.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val flowCollector = target as i_2<Any?>
                val layoutInfo = value as i0_2
                // Takes the first entry of the layout's list a that is a j_2; any later matches
                // are ignored.
                val foldingFeature = layoutInfo.a.firstOrNull { it is j_2 } as? j_2

                // A layout with no such entry is dropped rather than emitted as null, so
                // downstream only ever receives non-null values.
                if (foldingFeature != null) flowCollector.emit(foldingFeature)
            }

            1 -> {
                // Passes the argument first and the emitted value second to the target's b;
                // nothing is emitted downstream.
                val session = value as c_2
                (target as e_2).b(argument as r_2, session)
            }

            2 -> {
                val flowCollector = target as i_2<Any?>
                val prefs = value as d1.g_2
                // The cast to String? lets a null lookup result through, and that null is still
                // wrapped in FlowRetry and emitted.
                val deliveryOption = prefs.a(DeliveryOption.key) as String?

                flowCollector.emit(FlowRetry(deliveryOption))
            }

            3 -> {
                // The action runs to completion before the value is passed on, so downstream sees
                // each value only after its side effect; if the action throws, the value is not
                // emitted.
                val flowCollector = target as i_2<Any?>

                (argument as suspend (Any?) -> Any?).invoke(value)
                flowCollector.emit(value)
            }

            4 -> {
                val title = value as ErrorDescription
                val binding = (target as MessageFragment).binding as MessageBinding
                // The error description is resolved to text with the Context passed as argument
                // before it is shown.
                binding.messageText.setText(AppUtils.resolveText(title, argument as Context))
            }

            5 -> {
                val title = value as ErrorDescription
                (target as PayPartsState).titleText.setText(AppUtils.resolveText(title, argument as Context))
            }

            6 -> {
                val oneShotEvent = value as OneShotEvent<*>
                val navigator = target as Navigator
                val paySmsState = argument as PayPartsState
                // The navigator and state are packed into a DispatchLambda in mode 5 and passed to
                // consume, which decides whether and when it runs.
                oneShotEvent.consume(DispatchLambda(5, navigator, paySmsState))
            }

            7 -> {
                val orderData = value as OrderData
                val binding = target as OrderInfoBinding
                val context = argument as Context
                val amountView = binding.amountText
                // Amount and merchant name are resolved with the same Context, which is taken from
                // argument.
                amountView.setText(AppUtils.resolveText(orderData.amount, context))
                val merchantView = binding.merchantText
                merchantView.setText(AppUtils.resolveText(orderData.merchantName, context))
            }

            8 -> {
                val flowCollector = target as i_2<Any?>
                val cards = value as ListOfCardsResponseBody
                // The amount comes from the emitted body, but the currency is read from the
                // cardsFlow's current value in argument, so the two sources are separate; a
                // missing amount or currency turns into an empty string in the pattern arguments.
                val orderSwitch1 = StringResource(
                    R.string.spay_currency_pattern,
                    listOf(
                        cards.orderInfo.orderAmount?.let { AppUtils.formatWithCommas(it.amount) } ?: "",
                        ((argument as HelpersViewModel).cardsFlow.value as ListOfCardsResponseBody?)?.orderInfo?.orderAmount
                            ?.currency ?: ""
                    )
                )
                val merchantName = cards.merchantInfo?.merchantName ?: ""
                // The merchant name, or an empty string when merchantInfo or its name is null, is
                // passed as both the first and third argument.
                val sswitch2 = RequestUtils.createRequest(merchantName, "text", merchantName)

                flowCollector.emit(OrderData(orderSwitch1, sswitch2))
            }

            9 -> {
                val cardItem = value as CardItem
                val logoUrl = cardItem.logoUrl

                // A non-null plural resource selects the compound-wallet layout; a null one
                // selects the single selected-card layout.
                if (cardItem.pluralsRes() != null) {
                    val binding = target as CardSelectionBinding
                    binding.spaySloIncludeCompoundWallet.root.visibility = View.VISIBLE
                    // The compound wallet was made visible on the line above, so the check below
                    // always hides the selected card.
                    val compoundWallet = binding.spaySloIncludeCompoundWallet
                    // The selected card is only shown while the compound wallet is hidden
                    binding.spaySloIncludeSelectedCard.root.visibility =
                        if (compoundWallet.root.visibility == View.VISIBLE) View.GONE else View.VISIBLE

                    val fragment = argument as PartsOrderBnplFragment
                    val context = fragment.requireContext()
                    compoundWallet.titleText.setText(AppUtils.resolveText(cardItem.title(), context))
                    // The count is used both to pick the plural form and as its format argument,
                    // so a count of 3 calls getQuantityString(id, 3, 3); with no plural resource
                    // the text stays null.
                    val quantityText = cardItem.pluralsRes()?.let {
                        fragment.resources.getQuantityString(
                            it.toInt(),
                            AppUtils.intOrZero(cardItem.count()),
                            AppUtils.intOrZero(cardItem.count())
                        )
                    }
                    // The compact format takes the value and quantity text, while the full format
                    // also takes the prefix first; the argument count must match the format
                    // resource.
                    compoundWallet.descriptionText.setText(
                        if (cardItem.isCompact()) {
                            fragment.getString(
                                cardItem.formatRes(),
                                cardItem.valueArg(),
                                quantityText
                            )
                        } else {
                            fragment.getString(
                                cardItem.formatRes(),
                                cardItem.prefixArg(),
                                cardItem.valueArg(),
                                quantityText
                            )
                        }
                    )
                    val cardLogo = compoundWallet.cardLogo
                    val imageView = cardLogo.shimmerImageView
                    // The listener receives the shimmer frame, the image view and the placeholder
                    // so it can update them when the request completes.
                    val listener = ImageRequestListener(cardLogo.shimmerFrame, imageView, cardLogo.placeholder, 28)
                    val imageLoader = cardLogo.coilImpl
                    // When no loader is attached, no request is made and the logo view is left as
                    // it was.
                    if (imageLoader != null) {
                        val builderBlock = RequestBuilderBlock(listener, 16)
                        val builder = g_2(imageLoader.context)
                        // The url goes into the builder's c and the image view is passed to b
                        // before the block runs; a() then builds the request that is handed to the
                        // loader's b.
                        builder.c = logoUrl
                        builder.b(imageView)
                        builderBlock.invoke(builder)
                        val request = builder.a()
                        (imageLoader.imageLoader as n_2).b(request)
                    }
                } else {
                    val binding = target as CardSelectionBinding
                    binding.spaySloIncludeCompoundWallet.root.visibility = View.GONE
                    val selectedCard = binding.spaySloIncludeSelectedCard
                    // The compound wallet was just set to GONE, so this check always makes the
                    // selected card visible.
                    selectedCard.root.visibility =
                        if (binding.spaySloIncludeCompoundWallet.root.visibility == View.VISIBLE) View.GONE else View.VISIBLE

                    val fragment = argument as PartsOrderBnplFragment
                    val context = fragment.requireContext()
                    selectedCard.titleText.setText(AppUtils.resolveText(cardItem.title(), context))
                    selectedCard.descriptionText.setText(
                        if (cardItem.isCompact()) {
                            // Unlike the compound-wallet branch, neither format here receives a
                            // quantity argument.
                            fragment.getString(cardItem.formatRes(), cardItem.valueArg())
                        } else {
                            fragment.getString(
                                cardItem.formatRes(),
                                cardItem.prefixArg(),
                                cardItem.valueArg()
                            )
                        }
                    )
                    val cardLogo = selectedCard.cardLogo
                    val imageView = cardLogo.shimmerImageView
                    val listener = ImageRequestListener(cardLogo.shimmerFrame, imageView, cardLogo.placeholder, 28)
                    val imageLoader = cardLogo.coilImpl
                    // This mirrors the compound-wallet image request, but it targets the selected
                    // card's logo view.
                    if (imageLoader != null) {
                        val builderBlock = RequestBuilderBlock(listener, 16)
                        val builder = g_2(imageLoader.context)
                        builder.c = logoUrl
                        builder.b(imageView)
                        builderBlock.invoke(builder)
                        val request = builder.a()
                        (imageLoader.imageLoader as n_2).b(request)
                    }
                }
            }

            10 -> {
                val bannerData = value as ListOfCardsResponseBody.PromoInfo.BannerData
                val binding = target as BannerBinding
                binding.bannerText.setText(bannerData.text)

                // The banner text is always set, but the icon loads only for a non-empty url, so a
                // banner without an icon leaves the view's previous image in place.
                if (!bannerData.iconUrl.isNullOrEmpty()) {
                    val imageView = binding.spayLnmcAcivImage
                    val coilImpl: CoilImpl? = (argument as ErrorCallback).coilImpl
                    val iconUrl = bannerData.iconUrl
                    val listener = ImageLoadCallback(4)
                    // Without a loader, the icon request is skipped silently.
                    if (coilImpl != null) {
                        val builderBlock = RequestBuilderBlock(listener, 16)
                        val builder = g_2(coilImpl.context)
                        builder.c = iconUrl
                        builder.b(imageView)
                        builderBlock.invoke(builder)
                        val request = builder.a()
                        (coilImpl.imageLoader as n_2).b(request)
                    }
                }
            }

            11 -> {
                val adsBindModel = value as ProfileInfo
                val binding = target as ProfileBinding
                // The title is resolved with the Context passed as argument; the avatar is then
                // set from a drawable resource.
                binding.titleText.setText(AppUtils.resolveText(adsBindModel.title, argument as Context))
                val avatar = binding.avatarImage
                AppUtils.setDrawableFromRes(avatar, adsBindModel.avatarRes)
                // Requests a redraw of the avatar after its drawable is replaced.
                avatar.invalidate()
                // A null phone leaves the phone view untouched; an empty or blank phone still sets
                // the text but hides the view, for example "  " gives GONE.
                adsBindModel.phone?.let {
                    binding.spaySlupTvUserPhone.run {
                        text = it
                        visibility = if (it.isNotBlank()) View.VISIBLE else View.GONE
                    }
                }
            }

            else -> {
                // This catch-all branch handles any mode not listed above, and it expects a
                // LoadingFragment target with a Context argument.
                val title = value as ErrorDescription
                val binding = (target as LoadingFragment).binding as LoadingBinding
                val context = argument as Context
                // A non-blank message shows the spinner group and hides the logo animation, and a
                // blank one does the reverse, so exactly one of the two is visible.
                binding.spaySllGroupSpinner.apply {
                    visibility = if (AppUtils.resolveText(title, context)
                            .isNotBlank()
                    ) View.VISIBLE else View.GONE
                }
                binding.spaySllLottieSpayLogo.apply {
                    visibility = if (AppUtils.resolveText(title, context)
                            .isNotBlank()
                    ) View.GONE else View.VISIBLE
                }
                binding.messageText.apply {
                    // Adds no fixed extra spacing and sets the line-height multiplier to 1.25.
                    setLineSpacing(0f, 1.25f)
                    setText(AppUtils.resolveText(title, context))
                }
            }
        }
    }
}
