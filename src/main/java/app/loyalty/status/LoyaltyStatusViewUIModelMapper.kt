package app.loyalty.status

import app.deeplink.ConvertersKt
import app.loyalty.model.BonusesItemUiModel
import app.loyalty.model.LoyaltyStatusViewUiModel
import app.loyalty.model.StampsItemUiModel
import app.loyalty.model.InstantPayItemUiModel
import app.loyalty.model.InstantPayNoSuitableBarcode
import app.loyalty.model.InstantPayNotAvailable
import app.loyalty.model.InstantPayNotConfigured
import app.loyalty.model.InstantPayStatusData
import app.loyalty.model.InstantPayStatusDefaults
import app.payment.barcode.BarcodeResult
import app.payment.barcode.BarcodeScanned
import app.payment.barcode.Cleared
import app.payment.barcode.NoSuitableBarcode
import app.payment.barcode.NotConfigured
import app.user.model.Option

/** The loyalty card's status row: the bonus balance, the stamps (when the user has any) and the instant pay's barcode, its dialogs through [converters]. */
class LoyaltyStatusViewUIModelMapper(val converters: ConvertersKt) {
    fun map(points: Option, barcode: BarcodeResult): LoyaltyStatusViewUiModel = LoyaltyStatusViewUiModel(
        bonuses = BonusesItemUiModel(true, points.bonusBalance),
        stamps = StampsItemUiModel(points.hasStamps, points.stampsAmount),
        instantPay = InstantPayItemUiModel(
            isEnabled = true,
            instantPayStatusUiModel = when (barcode) {
                is BarcodeScanned -> InstantPayStatusData(barcode.currentBarcode, barcode.dialogConfig?.let(converters::toPresentation))
                is NoSuitableBarcode -> InstantPayNoSuitableBarcode(barcode.dialogConfig?.let(converters::toPresentation))
                is NotConfigured -> InstantPayNotConfigured(barcode.dialogConfig?.let(converters::toPresentation))
                // Signed out: no barcode to pay with; still waiting (Idle): the default status.
                Cleared -> InstantPayNotAvailable
                else -> InstantPayStatusDefaults
            },
        ),
    )
}
