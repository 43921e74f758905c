/*
 * Keeps five untyped slots whose meaning is set by the constructor used. Kind 8 fills them with
 * uj.e_2 sets, kind 9 with receipt and payment mappers, kind 3 with providers built from a
 * Context, and kind 0 with a module and four dependencies; any other int leaves all five null. The
 * build methods cast the slots back without checking kind, so a slot of the wrong type throws
 * ClassCastException.
 */
package app.converter

import android.content.Context
import app.context.ContextProvider
import app.defaults.DefaultFactory
import app.inject.Dependency
import app.payment.PaymentMethodWithCardsToUiModelMapper
import app.receipts.approved.ApprovedReceiptViewUiModelMapper
import app.receipts.approved.CombinedFactory
import app.receipts.cancelled.CancelledReceiptViewUiModelMapper
import app.receipts.notpaid.NotPaidReceiptViewUiModelMapper
import app.records.Record
import app.records.RecordDetails
import app.records.RecordKind
import app.startup.StartupModule
import app.wiring.WrappedFactory
import eg.h0_2
import eg.i0_2
import eg.m0_2
import oc.e2_2
import oc.f2_2
import oc.t0_2
import oc.w1_2
import view.shape.DeliveryIconMapper

/**
 * Several builders and a provider graph sharing one set of slots; [kind] tells which one an instance is.
 */
class ConverterManager {

  @JvmField val kind: Int
  /**
   * Public and mutable, so callers can assign slots after construction and before calling a build
   * method.
   */
  @JvmField var first: Any? = null
  @JvmField var second: Any? = null
  @JvmField var third: Any? = null
  @JvmField var fourth: Any? = null
  @JvmField var fifth: Any? = null

  companion object {
    @JvmField var instance: ConverterManager? = null
  }

  constructor(kind: Int) {
    this.kind = kind
    if (kind == 8) {
      // Converter sets for instant, partial, duration, period and interval
      first = uj.e_2(arrayOf<uj.c_2>(uj.l_2.a, uj.p_2.a, uj.b_2.a, uj.f_2.a, uj.h_2.a, uj.i_2.a))
      second = uj.e_2(arrayOf<uj.c_2>(uj.n_2.a, uj.l_2.a, uj.p_2.a, uj.b_2.a, uj.f_2.a, uj.h_2.a, uj.i_2.a))
      third = uj.e_2(arrayOf<uj.c_2>(uj.k_2.a, uj.m_2.a, uj.p_2.a, uj.h_2.a, uj.i_2.a))
      fourth = uj.e_2(arrayOf<uj.c_2>(uj.k_2.a, uj.o_2.a, uj.m_2.a, uj.p_2.a, uj.i_2.a))
      fifth = uj.e_2(arrayOf<uj.c_2>(uj.m_2.a, uj.p_2.a, uj.i_2.a))
    } else if (kind == 4) {
      first = null
      second = null
      third = null
      fourth = null
      fifth = null
    }
  }

  constructor(
    deliveryIconMapper: DeliveryIconMapper,
    notPaidReceiptViewUiModelMapper: NotPaidReceiptViewUiModelMapper,
    approvedReceiptViewUiModelMapper: ApprovedReceiptViewUiModelMapper,
    cancelledReceiptViewUiModelMapper: CancelledReceiptViewUiModelMapper,
    paymentMethodWithCardsToUiModelMapper: PaymentMethodWithCardsToUiModelMapper
  ) {
    kind = 9
    first = deliveryIconMapper
    second = notPaidReceiptViewUiModelMapper
    third = approvedReceiptViewUiModelMapper
    fourth = cancelledReceiptViewUiModelMapper
    fifth = paymentMethodWithCardsToUiModelMapper
  }

  constructor(context: Context) {
    kind = 3
    // The first slot points back at this instance. The provider steps must keep this order because
    // each factory gets providers from earlier slots, and those slot values must be db.b_2 for the
    // casts to pass.
    first = this
    second = ContextProvider(context)
    third = db.o_2.b(DefaultFactory.DEFAULT)
    val defaultProvider = third as db.b_2
    val contextProvider = second as db.b_2
    fourth = db.o_2.b(CombinedFactory(15, contextProvider, defaultProvider))
    val combinedProvider = fourth as db.b_2
    fifth = db.o_2.b(WrappedFactory(combinedProvider, 20))
  }

  constructor(
    module: StartupModule,
    firstDependency: Dependency,
    secondDependency: Dependency,
    thirdDependency: Dependency,
    fourthDependency: Dependency
  ) {
    kind = 0
    first = module
    second = firstDependency
    third = secondDependency
    fourth = thirdDependency
    fifth = fourthDependency
  }

  fun buildEvent(): i0_2 {
    gg.a_2.o(first as String?, "description")
    gg.a_2.o(second as h0_2?, "severity")
    gg.a_2.o(third as Long?, "timestampNanos")
    // The message gives the rule that channelRef (fourth) and subchannelRef (fifth) can't both be
    // set; the checks above name first description, second severity and third timestampNanos.
    gg.a_2.u((fourth as m0_2?) == null || (fifth as m0_2?) == null, "at least one of channelRef and subchannelRef must be null")
    return i0_2(first as String?, second as h0_2?, third as Long?, fourth as m0_2?, fifth as m0_2?)
  }

  fun buildRecord(): Record {
    // Any slot may be null here; only a slot holding a value of the wrong type fails.
    return Record(first as String?, second as String?, third as String?, fourth as RecordKind?, fifth as RecordDetails?)
  }

  @Suppress("UNCHECKED_CAST")
  fun buildExecution(): t0_2 {
    // Signal (fourth) and binaries (fifth) are required, while the first three slots pass through
    // even when null; the List cast is unchecked, so elements aren't type-checked.
    val signal = fourth as f2_2?
    if (signal != null) {
      val binaries = fifth as List<Nothing>?
      if (binaries != null) {
        return t0_2(first as List<Nothing>?, second as e2_2?, third as w1_2?, signal, binaries)
      }
    }
    // Both missing gives "Missing required properties: signal binaries"; only fifth missing gives
    // "...: binaries".
    val sb = StringBuilder()
    if ((fourth as f2_2?) == null) sb.append(" signal")
    if ((fifth as List<Nothing>?) == null) sb.append(" binaries")
    throw IllegalStateException("Missing required properties:" + sb)
  }

  override fun toString(): String {
    return when (kind) {
      // Prints the size of each slot's a member in slot order; a kind-8 slot reassigned to another
      // type makes this throw.
      8 -> "ConverterManager[" +
              "${(first as uj.e_2).a.size} instant," +
              "${(second as uj.e_2).a.size} partial," +
              "${(third as uj.e_2).a.size} duration," +
              "${(fourth as uj.e_2).a.size} period," +
              "${(fifth as uj.e_2).a.size} interval]"
      else -> super.toString()
    }
  }

}
