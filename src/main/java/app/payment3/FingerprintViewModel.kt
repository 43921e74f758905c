/*
 * Holds a FingerprintCollector and an SPayDataContract on top of AppUtils, adding no behaviour.
 */
package app.payment3

import app.util3.AppUtils

class FingerprintViewModel(val fingerprintInteractor: FingerprintCollector,
                           val sPayDataContract: SPayDataContract) : AppUtils()
