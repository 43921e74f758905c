/*
 * Wraps a SberPayStage, which in turn holds the sandbox configuration.
 */
package app.config2

class SberPayFlow(
    val sberPayStage: SberPayStage
)
