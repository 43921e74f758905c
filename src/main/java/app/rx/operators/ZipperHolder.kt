/*
 * Exposes a ZipFunction5 through its Function5 type and adds no logic.
 */
package app.rx.operators


class ZipperHolder(function: ZipFunction5) {

  val zipper: Function5<*, *, *, *, *, *> = function
}
