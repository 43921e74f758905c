/*
 * Converts order-feature network data into domain order features in one pass through mapSource,
 * which picks a branch by the runtime type of its input. Most branches copy the shared fields
 * (code, name, description, priority, the added flag and the cart and checkout disabled flags) and
 * tag the result with a FeatureType. Both comment kinds produce the same domain class and differ
 * only in that type. The replacement branch pairs the ends of each option list, the early-delivery
 * branch sorts its times, and the additional-option branch merges entries so each one carries its
 * selection state across option groups.
 */
package ordermapping

import app.product4.AdditionalOptionsMapperHolder
import app.order.feature.AdditionalOptionGroup
import app.order.feature.CommentOrderFeature
import app.order.feature.EarlyDeliveryTimeOrderFeature
import app.order.feature.EntryOrderFeature
import app.order.feature.FeatureGroupState
import app.order.feature.FeatureType
import app.order.feature.FlagState
import app.order.feature.ReplacementAction
import app.order.feature.OrderFeature
import app.order.feature.OrderFeatureState
import app.order.feature.PassIsRequiredOrderFeature
import app.order.feature.ReplacementActionOrderFeature
import comment.CommentForCourierMapper
import comment.CommentOrderMapper
import communication.CommunicationMethodMapper
import earlydelivery.EarlyDeliveryTimeMapper
import common.mapping.ImageNetworkDataToImageMapper
import passrequired.PassIsRequiredMapper
import app.quamevik.ReplacementMapperHolder
import ru.AdditionalOptionForProductOrderFeatureNetworkData
import ru.CommentForCourierNetworkData
import ru.CommentOrderFeatureNetworkData
import ru.CommunicationMethodNetworkData
import ru.EarlyDeliveryTimeNetworkData
import ru.OrderFeatureNetworkData
import ru.PassIsRequiredNetworkData
import ru.ReplacementActionOrderFeatureNetworkData

/**
 * Constructor parameters are public vals, so callers can read every injected mapper; mapSource
 * itself calls only the label mapper reached through the additional-options holder.
 */
class OrderFeatureMapper(
    val replacementActionMapper: ReplacementMapperHolder,
    val commentOrderMapper: CommentOrderMapper,
    val commentForCourierMapper: CommentForCourierMapper,
    val additionalOptionForProductMapper: AdditionalOptionsMapperHolder,
    val passIsRequiredMapper: PassIsRequiredMapper,
    val communicationMethodMapper: CommunicationMethodMapper,
    val earlyDeliveryTimeMapper: EarlyDeliveryTimeMapper,
) {
    /**
     * The when is an expression with no else branch, so it must cover every subtype of
     * OrderFeatureNetworkData; a new subtype fails to compile until it gets a branch here, and
     * each branch relies on the smart cast of source.
     */
    fun mapSource(source: OrderFeatureNetworkData): OrderFeature {
        return when (source) {
            is ReplacementActionOrderFeatureNetworkData -> ReplacementActionOrderFeature(
                type = FeatureType.REPLACEMENT_ACTION,
                featureCode = source.featureCode,
                orderFeatureName = source.orderFeatureName,
                orderFeatureDescription = source.orderFeatureDescription,
                priority = source.priority,
                featureIsAdded = source.isFeatureHasAdded,
                disabledForCart = source.isDisabledForCart,
                disabledForCheckout = source.isDisabledForCheckout,
                options = source.options?.mapNotNull { optionsData ->
                    val firstOption = optionsData.firstOrNull()
                    // Each inner list yields one ReplacementAction built from its first and last
                    // items, so middle items are dropped: [a, b, c] gives (a, c) and [a] gives (a,
                    // a). When either end is missing, the branch yields null and mapNotNull
                    // discards it. A null options list stays null.
                    val lastOption = optionsData.lastOrNull()
                    if (firstOption != null && lastOption != null) {
                        ReplacementAction(firstOption, lastOption)
                    } else null
                },
                selectedOptionNavId = source.selectedOptionNavId
            )
            is CommentOrderFeatureNetworkData -> CommentOrderFeature(
                type = FeatureType.COMMENT_TO_ORDER,
                code = source.featureCode,
                name = source.orderFeatureName,
                description = source.orderFeatureDescription,
                priority = source.priority,
                isFeatureHasAdded = source.isFeatureHasAdded,
                disableForCart = source.isDisabledForCart,
                disableForCheckout = source.isDisabledForCheckout,
                comment = source.comment
            )
            is AdditionalOptionForProductOrderFeatureNetworkData -> {
                // featureProduct is the entry mapper reached through two holders; only its label
                // mapper is used below, to turn each product label into a domain label.
                val featureProduct = additionalOptionForProductMapper.additionalOptionsMapper.entryMapper
                // In this first pass every entry is mapped with an empty additionalOptions list,
                // so identical entries from different groups compare equal and the toSet below
                // merges them. A missing product yields an empty name and code, and null images,
                // condition and labels.
                val additionalOptions = source.additionalOptions.map {
                    AdditionalOptionGroup(
                        optionCode = it.optionCode,
                        optionName = it.optionName,
                        entries = it.entries.map { entry ->
                            EntryOrderFeature(
                                additionalOptions = emptyList(),
                                name = entry.product?.name.orEmpty(),
                                code = entry.product?.code.orEmpty(),
                                entryNumber = entry.entryNumber,
                                images = entry.product?.images?.map { imageNetworkData ->
                                    ImageNetworkDataToImageMapper.map(imageNetworkData)
                                },
                                condition = entry.product?.condition,
                                labels = entry.product?.labels
                                    ?.map { featureProduct.labelNetworkDataToProductLabelMapper.toLabel(it) }
                            )
                        }
                    )
                }
                // Every distinct entry gets the options of all groups that contain its entry number.
                val entries = additionalOptions
                    .flatMap { it.entries }
                    .toSet()
                    .map { entry ->
                        entry.copy(
                            additionalOptions = source.additionalOptions.mapNotNull { additionalOption ->
                                val optionEntry = additionalOption.entries.firstOrNull { it.entryNumber == entry.entryNumber }
                                // Per group, only the first entry with a matching number counts,
                                // and a group with no such entry adds nothing. Example: entry 3 is
                                // selected in group A, unselected in group B and absent from C, so
                                // it gets [A selected, B not selected]. Entries that share a
                                // number but differ in other fields stay separate after toSet and
                                // receive the same list.
                                if (optionEntry != null) {
                                    OrderFeatureState(
                                        code = additionalOption.optionCode,
                                        name = additionalOption.optionName,
                                        isSelected = optionEntry.isSelected
                                    )
                                } else null
                            }
                        )
                    }
                // isAnyOptionSelected is true when at least one merged entry has at least one
                // selected option; an entry with a null option list counts as unselected. The
                // groups built above only supply entries, and their own entries, which still hold
                // empty option lists, are not passed on.
                FeatureGroupState(
                    type = FeatureType.ADDITIONAL_OPTION_FOR_PRODUCT,
                    code = source.featureCode,
                    name = source.orderFeatureName,
                    description = source.orderFeatureDescription,
                    priority = source.priority,
                    isFeatureHasAdded = source.isFeatureHasAdded,
                    disableForCart = source.isDisabledForCart,
                    disableForCheckout = source.isDisabledForCheckout,
                    isAnyOptionSelected = entries.any { entry -> entry.additionalOptions?.any { it.isSelected } == true },
                    entries = entries.toSet()
                )
            }
            is PassIsRequiredNetworkData -> PassIsRequiredOrderFeature(
                type = FeatureType.PASS_IS_REQUIRED,
                featureCode = source.featureCode,
                orderFeatureName = source.orderFeatureName,
                orderFeatureDescription = source.orderFeatureDescription,
                priority = source.priority,
                featureIsAdded = source.isFeatureHasAdded,
                disabledForCart = source.isDisabledForCart,
                disabledForCheckout = source.isDisabledForCheckout
            )
            is CommunicationMethodNetworkData -> FlagState(
                type = FeatureType.COMMUNICATION_METHOD,
                featureCode = source.featureCode,
                orderFeatureName = source.orderFeatureName,
                orderFeatureDescription = source.orderFeatureDescription,
                priority = source.priority,
                featureIsAdded = source.isFeatureHasAdded,
                disabledForCart = source.isDisabledForCart,
                disabledForCheckout = source.isDisabledForCheckout
            )
            is EarlyDeliveryTimeNetworkData -> EarlyDeliveryTimeOrderFeature(
                type = FeatureType.EARLY_DELIVERY_TIME,
                featureCode = source.featureCode,
                orderFeatureName = source.orderFeatureName,
                orderFeatureDescription = source.orderFeatureDescription,
                priority = source.priority,
                featureIsAdded = source.isFeatureHasAdded,
                disabledForCart = source.isDisabledForCart,
                disabledForCheckout = source.isDisabledForCheckout,
                earlyDeliveryTimes = source.earlyDeliveryTimes.sorted(),
                selectedEarlyDeliveryTime = source.selectedEarlyDeliveryTime ?: source.earlyDeliveryTimes.firstOrNull()
            )
            is CommentForCourierNetworkData -> CommentOrderFeature(
                type = FeatureType.COMMENT_FOR_THE_COURIER,
                code = source.featureCode,
                name = source.orderFeatureName,
                description = source.orderFeatureDescription,
                priority = source.priority,
                isFeatureHasAdded = source.isFeatureHasAdded,
                disableForCart = source.isDisabledForCart,
                disableForCheckout = source.isDisabledForCheckout,
                comment = source.comment
            )
        }
    }
}
