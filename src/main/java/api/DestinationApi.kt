package api

import bh.t_2
import category.network.CategoryHierarchyRootNetworkData
import app.annotations.GET
import retrofit2.http.Query

interface DestinationApi {

    @GET("occ/api/destination/categories")
    fun getDestinationCategories(@Query("condition") condition: String): t_2<CategoryHierarchyRootNetworkData>

    @GET("occ/api/destination/menu/AzNavBarComponent-new")
    fun getAzNavBarMenu(@Query("condition") condition: String): t_2<CategoryHierarchyRootNetworkData>
}
