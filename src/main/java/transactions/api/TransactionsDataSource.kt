/*
 * Holds the transaction history API for data calls.
 */
package transactions.api

import api.TransactionHistoryApi

class TransactionsDataSource(
   val transactionsApi: TransactionHistoryApi
)
