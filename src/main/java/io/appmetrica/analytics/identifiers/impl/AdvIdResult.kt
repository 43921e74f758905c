/*
 * Pairs an IdentifierStatus with an optional AdvIdInfo and optional error explanation text.
 */
package io.appmetrica.analytics.identifiers.impl

import io.appmetrica.analytics.coreapi.internal.identifiers.IdentifierStatus

internal data class AdvIdResult(
    val status: IdentifierStatus,
    val advIdInfo: AdvIdInfo? = null,
    val errorExplanation: String? = null
)
