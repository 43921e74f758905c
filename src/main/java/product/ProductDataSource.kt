package product

import app.search.network.SearchAssistantInfoNetworkData
import io.reactivex.rxjava3.core.Single

/** The products' network source (ProductRepository over ProductApi) that the search assistant reads. */
interface ProductDataSource {
    /** The assistant's answer for a typed text: suggestions, taps and recommended products. */
    fun searchAutocomplete(query: String): Single<SearchAssistantInfoNetworkData>
}
