/*
 * Holds one shared constant: the "InputMerger" tag, prefixed through v_2.tagWithPrefix.
 */
package androidx.work

abstract class o_2 {
   companion object {
      @JvmField
      val a: String = v_2.tagWithPrefix("InputMerger")
   }
}
