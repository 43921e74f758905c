package app.order.ui

import android.os.Parcelable

/**
 * One line block of an order's receipt (header, product, summary, bonuses, stamps), in the order
 * that ReceiptMapper lists them; [Summary] holds the list.
 */
abstract class AggregatedOrderReceiptItem<T> : Parcelable
