/*
 * Fetches transaction history between two dates passed as strings, so the caller sets their
 * format.
 */
package api

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query
import transactions.TransactionsHistoryNetworkData

interface TransactionHistoryApi {

    @GET("v1/transactions/history")
    fun getTransactionHistory(
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
    ): Single<TransactionsHistoryNetworkData>
}
