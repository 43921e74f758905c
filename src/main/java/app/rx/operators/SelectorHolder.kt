/*
 * Pairs an integer kind with a function and holds no logic.
 */
package app.rx.operators

import kotlin.jvm.functions.Function1

class SelectorHolder(val kind: Int, val function: Function1<*, *>)
