package app.loyalty.status

import app.deeplink.ConvertersKt
import app.loyalty.model.BonusesItemUiModel
import app.loyalty.model.LoyaltyStatusViewUiModel
import app.loyalty.model.StampsItemUiModel
import app.loyalty.model.ZenreToItemUiModel
import app.loyalty.model.ZenreToNoSuitableBarcode
import app.loyalty.model.ZenreToNotAvailable
import app.loyalty.model.ZenreToNotConfigured
import app.loyalty.model.ZenreToStatusData
import app.loyalty.model.ZenreToStatusDefaults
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
        zenreTo = ZenreToItemUiModel(
            isEnabled = true,
            zenreToStatusUiModel = when (barcode) {
                is BarcodeScanned -> ZenreToStatusData(barcode.currentBarcode, barcode.dialogConfig?.let(converters::toPresentation))
                is NoSuitableBarcode -> ZenreToNoSuitableBarcode(barcode.dialogConfig?.let(converters::toPresentation))
                is NotConfigured -> ZenreToNotConfigured(barcode.dialogConfig?.let(converters::toPresentation))
                // Signed out: no barcode to pay with; still waiting (Idle): the default status.
                Cleared -> ZenreToNotAvailable
                else -> ZenreToStatusDefaults
            },
        ),
    )
}
