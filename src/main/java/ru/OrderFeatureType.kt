package ru

import ru.av.data.source.network.RuntimeSubtype

/**
 * The "type" of an order feature (OrderFeatureNetworkData's subtypes): which option of the order it is. As a
 * [RuntimeSubtype] it names the class a feature of its kind is read into (`OrderFeatureTypeAdapterFactory`).
 */
enum class OrderFeatureType(override val subtype: Class<out OrderFeatureNetworkData>) : RuntimeSubtype<OrderFeatureNetworkData> {
    ADDITIONAL_OPTION_FOR_PRODUCT(AdditionalOptionForProductOrderFeatureNetworkData::class.java),
    COMMENT_FOR_COURIER(CommentForCourierNetworkData::class.java),
    COMMENT(CommentOrderFeatureNetworkData::class.java),
    COMMUNICATION_METHOD(CommunicationMethodNetworkData::class.java),
    EARLY_DELIVERY_TIME(EarlyDeliveryTimeNetworkData::class.java),
    PASS_IS_REQUIRED(PassIsRequiredNetworkData::class.java),
    REPLACEMENT_ACTION(ReplacementActionOrderFeatureNetworkData::class.java);

    override val label: String get() = name
}
