/*
 * Fetches category hierarchies for destination categories and for one fixed nav bar menu; a null
 * condition leaves that query out.
 */
package api

import io.reactivex.rxjava3.core.Single
import category.network.CategoryHierarchyRootNetworkData
import retrofit2.http.GET
import retrofit2.http.Query

interface DestinationApi {

    @GET("occ/api/destination/categories")
    fun getDestinationCategories(@Query("condition") condition: String?): Single<CategoryHierarchyRootNetworkData>

    @GET("occ/api/destination/menu/AzNavBarComponent-new")
    fun getAzNavBarMenu(@Query("condition") condition: String?): Single<CategoryHierarchyRootNetworkData>
}
