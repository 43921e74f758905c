package app.cart

import app.order.feature.CommentOrderFeature
import app.order.feature.EarlyDeliveryTimeOrderFeature
import app.order.feature.FeatureGroupState
import app.order.feature.OrderFeature
import app.order.feature.ReplacementActionOrderFeature
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import garrevik.OrderFeaturesApiHolder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import product.replacement.CartRepository
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The cart's order options: read from the cart, saved one by one at the server. (The first commit's mapper argument,
 * `ordermapping.OrderNetworkMapper`, waits for its six per-kind mappers; the app's Gson writes the saved option.)
 */
class OrderFeaturesRepository(
    private val cartRepository: CartRepository,
    private val orderFeaturesNetworkSource: OrderFeaturesApiHolder,
    private val orderFeaturesMapper: Gson
) {
    /** The options of the cart, each time the cart changes. */
    fun observeOrderFeatures(): Flowable<List<OrderFeature>> = cartRepository.getCartStore().map { it.orderFeatures }

    /**
     * Saves [feature] at the server (an option no longer added is deleted there). The options screen saves each changed
     * option so, then loads the cart once and tells the cart's screens (OrderFeaturesViewModel.saveChanges).
     */
    fun updateOrderFeature(feature: OrderFeature): Completable {
        val api = orderFeaturesNetworkSource.orderFeaturesApi
        val json = JsonObject().apply {
            addProperty("type", feature.type.name)
            addProperty("featureCode", feature.featureCode)
            addProperty("added", feature.featureIsAdded)
            if (feature is ReplacementActionOrderFeature) addProperty("optionCode", feature.selectedOptionNavId)
            // The chosen time, in the services' date format.
            if (feature is EarlyDeliveryTimeOrderFeature) feature.selectedEarlyDeliveryTime?.let {
                addProperty("earlyDeliveryDate", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(it))
            }
            if (feature is CommentOrderFeature) addProperty("comment", feature.comment)
            // The products' options: for each option, the entries it is chosen for (the server adds the option to the order
            // while any is chosen, so it is always sent).
            if (feature is FeatureGroupState) add("additionalOptions", JsonArray().apply {
                feature.entries.flatMap { entry -> entry.additionalOptions.orEmpty().map { it.code to entry } }.groupBy({ it.first }, { it.second })
                    .forEach { (code, entries) ->
                        add(JsonObject().apply {
                            addProperty("code", code)
                            add("entries", JsonArray().apply {
                                entries.forEach { entry ->
                                    add(JsonObject().apply {
                                        addProperty("entryNumber", entry.entryNumber)
                                        addProperty("selected", entry.additionalOptions.orEmpty().any { it.code == code && it.isSelected })
                                    })
                                }
                            })
                        })
                    }
            })
        }
        val request = if (feature.featureIsAdded || feature is FeatureGroupState) api.setOrderFeature(feature.featureCode, orderFeaturesMapper.toJson(json))
        else api.deleteOrderFeature(feature.featureCode)
        return request
    }
}
