/*
 * Holds six injected mappers as public properties and builds one Gson instance at construction.
 * dateFormat is used only to configure that instance and is not kept as a property.
 */
package ordermapping

import app.product4.AdditionalOptionOrderFeatureHolder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import comment.CommentOrderFeatureMapper
import comment.CommentOrderFeatureToCommentForCourierNetworkDataMapper
import earlydelivery.EarlyDeliveryTimeToEarlyDeliveryTimeNetworkDataMapper
import passrequired.PassIsRequiredOrderFeatureToPassIsRequiredNetworkDataMapper
import replacement.ReplacementActionMapper
import ru.av.data.source.network.typeadapters.DateTypeAdapter
import java.text.DateFormat

class OrderNetworkMapper(
    val additionalOptionForProductOrderFeatureMapper: AdditionalOptionOrderFeatureHolder,
    val commentOrderFeatureMapper: CommentOrderFeatureMapper,
    val replacementActionMapper: ReplacementActionMapper,
    val earlyDeliveryTimeToEarlyDeliveryTimeNetworkDataMapper: EarlyDeliveryTimeToEarlyDeliveryTimeNetworkDataMapper,
    val passIsRequiredOrderFeatureToPassIsRequiredNetworkDataMapper: PassIsRequiredOrderFeatureToPassIsRequiredNetworkDataMapper,
    val commentOrderFeatureToCommentForCourierNetworkDataMapper: CommentOrderFeatureToCommentForCourierNetworkDataMapper,
    dateFormat: DateFormat
) {

    /**
     * Inside with, the fresh GsonBuilder is the receiver, so b and create are both called on it.
     * create must come last because its result is the value of the block and becomes gson.
     */
    val gson: Gson = with(GsonBuilder()) {
        b(DateTypeAdapter(dateFormat))
        create()
    }

}
