/*
 * Groups two dependencies, one an AlertMappers holder, into a holder with no logic.
 */
package app.switchmap.email

class ReceiptMappers(
		val receiptEmailStateMapper: MarkdownInfoItemUiModel,
		val receiptStateMapper: AlertMappers,
)
