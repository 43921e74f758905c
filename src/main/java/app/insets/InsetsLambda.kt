/*
 * Supplies one-argument lambdas for an insets DSL and two state conversions, each instance running
 * the body its mode selects. Modes 1 and 3 register a nested InsetsLambda on an InsetsBuilder,
 * which later runs in mode 0 or 2 against a TypeConfig. The flag is passed down unchanged.
 */
package app.insets

import address.selection2.DeliveryTypesMapFragmentState
import rx.feedback.MessageScreenActionWrapper
import insetsdsl.InsetsBuilder
import insetsdsl.TypeConfig
import kotlin.jvm.internal.Lambda
import updates.MessageFragmentAction

/** Several small lambdas sharing one class; [compositionMode] selects which body runs. */
class InsetsLambda(val isHardwareTable: Boolean, val compositionMode: Int) : Lambda<Any>(1), (Any?) -> Any {

  /**
   * Mode 0 uses the first settings and every other mode, including 2, uses the second. The flag
   * picks configure or configureAll.
   */
  fun applyTypeInsets(typeConfig: TypeConfig) {
    when (compositionMode) {
      0 -> {
        if (isHardwareTable) {
          TypeConfig.configure(typeConfig, false, true, 119)
        } else {
          TypeConfig.configureAll(typeConfig, false, true, false, false, false, 119)
        }
      }
      else -> {
        if (isHardwareTable) {
          TypeConfig.configure(typeConfig, true, false, 125)
        } else {
          TypeConfig.configureAll(typeConfig, true, false, false, false, false, 125)
        }
      }
    }
  }

  fun applyInsetterConfig(insetterConfig: InsetsBuilder) {
    when (compositionMode) {
      // invoke reaches this only for modes 1 and 3, so mode 1 nests mode 0 and mode 3 nests mode
      // 2.
      1 -> InsetsBuilder.type(insetterConfig, false, true, true, InsetsLambda(isHardwareTable, 0), 249)
      else -> InsetsBuilder.type(insetterConfig, false, true, true, InsetsLambda(isHardwareTable, 2), 249)
    }
  }

  /**
   * A mode above 4, or a negative mode, reaches the else branch and casts the argument to
   * MessageFragmentAction.
   */
  override fun invoke(p1: Any?): Any {
    when (compositionMode) {
      0 -> {
        applyTypeInsets(p1 as TypeConfig)
        return Unit
      }
      1 -> {
        applyInsetterConfig(p1 as InsetsBuilder)
        return Unit
      }
      2 -> {
        applyTypeInsets(p1 as TypeConfig)
        return Unit
      }
      3 -> {
        applyInsetterConfig(p1 as InsetsBuilder)
        return Unit
      }
      4 -> {
        val state = p1 as DeliveryTypesMapFragmentState
        return DeliveryTypesMapFragmentState.copy(state, null, null, null, isHardwareTable, 7)
      }
      else -> {
        val messageScreenAction = p1 as MessageFragmentAction
        return MessageScreenActionWrapper(messageScreenAction, isHardwareTable)
      }
    }
  }
}
