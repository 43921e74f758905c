package app.receipt.model

import android.os.Parcelable

/**
 * One line block of a receipt (header, product, summary, bonuses, stamps), in the order that
 * ReceiptMapper lists them.
 */
abstract class ReceiptEntry : Parcelable
