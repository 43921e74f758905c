package app.payment3

import coroutine.Scope
import fingerprint.DataMixType

/**
 * The collector result is cast to String and throws otherwise; line breaks are removed before
 * caching, so the cached value equals the returned one.
 */
fun readMixDataLambda(owner: FingerprintHost): suspend (Scope) -> String = {
    val safeCollector = owner.fingerprintInteractor

    // 1. Appel principal de collecte
    val mixData = safeCollector.collectFingerprint(
        CachedListParams(
            DataMixType.MIX_BASIC_WITH_COORD.parameterTypes.asList()
        )
    ) as String

    // 2. Nettoyage des sauts de ligne
    val cleanedMixData = mixData.replace("\n", "")

    // 3. Lecture du contrat et mise à jour de l'attribut
    val partsOrderViewModel = owner.sPayDataContract as PartsOrderViewModel
    partsOrderViewModel.cachedEmail = cleanedMixData

    cleanedMixData
}
