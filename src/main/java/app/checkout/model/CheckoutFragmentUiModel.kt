/*
 * Gathers every section of the checkout screen into one value that can be compared, hashed and
 * carried in a Parcel. The sections run from delivery address and contacts through payment
 * methods, summary and payment button to optional bonuses, alerts and notifications. Nested models
 * are written inline by their own writeToParcel, each nullable one after a 0 or 1 flag, and
 * CREATOR reads them back in the same order. The member copy replaces chosen sections by named
 * arguments. The static copy picks each field from the old model or an argument by a bit mask.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

class CheckoutFragmentUiModel(
    @JvmField
    val cartCode: String,
    @JvmField
    val deliveryAddress: DeliveryAddressUiModel,
    @JvmField
    val contactInformation: ContactInfoUiModel,
    @JvmField
    val promoCode: PromoCodeUiModel,
    @JvmField
    val paymentMethodList: PaymentMethodListUiModel,
    @JvmField
    val summary: SummaryUiModel,
    @JvmField
    val bonusesForOrder: BonusesForOrderUiModel?,
    @JvmField
    val error: CheckoutAlertUiModel?,
    @JvmField
    val weightNotification: WeightNotificationUiModel?,
    @JvmField
    val buttonUiModel: PaymentButtonUiModel,
    @JvmField
    val sberPayButton: SberPayButtonUiModel?,
    @JvmField
    val checkoutErrorMessage: String?,
    @JvmField
    val orderFeatures: OrderFeaturesUiModel?
) : UiModelBase(), Parcelable {

    /**
     * diffKey is the class name, so in a diffed list every instance stands for the same item and
     * only equals tells whether its contents changed.
     */
    override val diffKey: Any
        get() = CheckoutFragmentUiModel::class.java.simpleName

    /** This model with the given sections in place of its own (the callers name the sections they change). */
    fun copy(
        deliveryAddress: DeliveryAddressUiModel = this.deliveryAddress,
        contactInformation: ContactInfoUiModel = this.contactInformation,
        promoCode: PromoCodeUiModel = this.promoCode,
        paymentMethodList: PaymentMethodListUiModel = this.paymentMethodList,
        summary: SummaryUiModel = this.summary,
        buttonUiModel: PaymentButtonUiModel = this.buttonUiModel,
        sberPayButton: SberPayButtonUiModel? = this.sberPayButton,
        error: CheckoutAlertUiModel? = this.error,
    ): CheckoutFragmentUiModel = CheckoutFragmentUiModel(
        cartCode, deliveryAddress, contactInformation, promoCode, paymentMethodList, summary, bonusesForOrder, error,
        weightNotification, buttonUiModel, sberPayButton, checkoutErrorMessage, orderFeatures
    )

    override fun describeContents(): Int {
        return 0
    }

    override
    /**
     * Compares all thirteen fields in declaration order, nested models through their own equals,
     * so a change in any section makes the whole model differ.
     */
    fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CheckoutFragmentUiModel) {
            return false
        }
        val otherItem: CheckoutFragmentUiModel = other
        return if (this.cartCode != otherItem.cartCode) {
            false
        } else if (this.deliveryAddress != otherItem.deliveryAddress) {
            false
        } else if (this.contactInformation != otherItem.contactInformation) {
            false
        } else if (this.promoCode != otherItem.promoCode) {
            false
        } else if (this.paymentMethodList != otherItem.paymentMethodList) {
            false
        } else if (this.summary != otherItem.summary) {
            false
        } else if (this.bonusesForOrder != otherItem.bonusesForOrder) {
            false
        } else if (this.error != otherItem.error) {
            false
        } else if (this.weightNotification != otherItem.weightNotification) {
            false
        } else if (this.buttonUiModel != otherItem.buttonUiModel) {
            false
        } else if (this.sberPayButton != otherItem.sberPayButton) {
            false
        } else if (this.checkoutErrorMessage != otherItem.checkoutErrorMessage) {
            false
        } else {
            this.orderFeatures == otherItem.orderFeatures
        }
    }

    override fun hashCode(): Int {
        // Folds the same thirteen fields with multiplier 31, each null optional contributing 0, so
        // models equal by equals hash alike.
        return (((((((((((cartCode.hashCode() * 31 +
                deliveryAddress.hashCode()) * 31 +
                contactInformation.hashCode()) * 31 +
                promoCode.hashCode()) * 31 +
                paymentMethodList.hashCode()) * 31 +
                summary.hashCode()) * 31 +
                (bonusesForOrder?.hashCode() ?: 0)) * 31 +
                (error?.hashCode() ?: 0)) * 31 +
                (weightNotification?.hashCode() ?: 0)) * 31 +
                buttonUiModel.hashCode()) * 31 +
                (sberPayButton?.hashCode() ?: 0)) * 31 +
                (checkoutErrorMessage?.hashCode() ?: 0)) * 31 +
                (orderFeatures?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val builder = StringBuilder()
        // Some labels carry a UiModel suffix the field names lack, such as
        // paymentMethodListUiModel for paymentMethodList.
        builder.append("CheckoutFragmentUiModel(cartCode=" + this.cartCode + ", deliveryAddress=" + this.deliveryAddress + ", contactInformation=" + this.contactInformation + ", promoCode=" + this.promoCode + ", paymentMethodListUiModel=" + this.paymentMethodList + ", summary=" + this.summary + ", bonusesForOrderUiModel=" + this.bonusesForOrder + ", error=" + this.error + ", weightNotificationUiModel=" + this.weightNotification + ", buttonUiModel=" + this.buttonUiModel + ", sberPayButtonUiModel=" + this.sberPayButton + ", checkoutErrorMessage=" + this.checkoutErrorMessage + ", orderFeaturesUiModel=" + this.orderFeatures + ")")
        return builder.toString()
    }

    /**
     * Layout: cartCode, then nested models inline with no class name, a 0/1 flag before each of
     * bonusesForOrder, error, weightNotification, sberPayButton and orderFeatures, and
     * checkoutErrorMessage as a plain nullable string; CREATOR reads exactly this order, so any
     * change must be made on both sides.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.cartCode)
        // A nested writeToParcel writes only that model's fields, which is why the reader must
        // know each type to read it back.
        this.deliveryAddress.writeToParcel(out, flags)
        this.contactInformation.writeToParcel(out, flags)
        this.promoCode.writeToParcel(out, flags)
        this.paymentMethodList.writeToParcel(out, flags)
        this.summary.writeToParcel(out, flags)
        if (this.bonusesForOrder == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.bonusesForOrder.writeToParcel(out, flags)
        }
        if (this.error == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.error.writeToParcel(out, flags)
        }
        if (this.weightNotification == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.weightNotification.writeToParcel(out, flags)
        }
        this.buttonUiModel.writeToParcel(out, flags)
        if (this.sberPayButton == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.sberPayButton.writeToParcel(out, flags)
        }
        // writeString carries null by itself, so this field needs no flag.
        out.writeString(this.checkoutErrorMessage)
        if (this.orderFeatures == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.orderFeatures.writeToParcel(out, flags)
        }
    }

    companion object {
        /** A nested model of the parcel, read inline through its own creator (no class name precedes it). */
        @Suppress("UNCHECKED_CAST")
        private inline fun <reified T : Parcelable> Parcel.readInline(): T =
            (T::class.java.getField("CREATOR").get(null) as Parcelable.Creator<T>).createFromParcel(this)

        /**
         * Each flag is read in an if condition before its body, so a 0 consumes only the flag;
         * readInline takes its type from the constructor parameter at that position, which ties
         * each read position to one type.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutFragmentUiModel> = ParcelableCreator.create { source ->
            CheckoutFragmentUiModel(
                source.readString()!!,
                source.readInline(),
                source.readInline(),
                source.readInline(),
                source.readInline(),
                source.readInline(),
                if (source.readInt() == 0) null else BonusesForOrderUiModel.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else CheckoutAlertUiModel.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else source.readInline(),
                source.readInline(),
                if (source.readInt() == 0) null else source.readInline(),
                source.readString(),
                if (source.readInt() != 0) source.readInline() else null
            )
        }

        /**
         * Takes each field from the model where its bit in mask is set and from the argument where
         * it is clear, with bits from 0x1 for cartCode to 0x1000 for orderFeatures in declaration
         * order. For example, mask 0x1FFD keeps all but deliveryAddress, which comes from the
         * argument. Bit 0x1 has no argument: when clear, cartCode is null and its !! throws
         * NullPointerException.
         */
        @JvmStatic
        fun copy(
            model: CheckoutFragmentUiModel,
            deliveryAddress: DeliveryAddressUiModel?,
            contactInformation: ContactInfoUiModel?,
            promoCode: PromoCodeUiModel?,
            paymentMethodList: PaymentMethodListUiModel?,
            summary: SummaryUiModel?,
            buttonUiModel: PaymentButtonUiModel?,
            sberPayButton: SberPayButtonUiModel?,
            checkoutErrorMessage: String?,
            orderFeatures: OrderFeaturesUiModel?,
            mask: Int
        ): CheckoutFragmentUiModel {
            // A set bit in the mask keeps the model's current value of the matching field
            val newCartCode: String? = if ((mask and 0x1) != 0) model.cartCode else null
            val newDeliveryAddress = if ((mask and 0x2) != 0) model.deliveryAddress else deliveryAddress
            val newContactInformation = if ((mask and 0x4) != 0) model.contactInformation else contactInformation
            val newPromoCode = if ((mask and 0x8) != 0) model.promoCode else promoCode
            val newPaymentMethodList = if ((mask and 0x10) != 0) model.paymentMethodList else paymentMethodList
            val newSummary = if ((mask and 0x20) != 0) model.summary else summary
            // bonusesForOrder, error and weightNotification have no arguments either, so a clear
            // bit gives null for them.
            val newBonusesForOrder = if ((mask and 0x40) != 0) model.bonusesForOrder else null
            val newError = if ((mask and 0x80) != 0) model.error else null
            val newWeightNotification = if ((mask and 0x100) != 0) model.weightNotification else null
            val newButtonUiModel = if ((mask and 0x200) != 0) model.buttonUiModel else buttonUiModel
            // For sberPayButton, checkoutErrorMessage and orderFeatures, a clear bit with a null
            // argument sets that field to null.
            val newSberPayButton = if ((mask and 0x400) != 0) model.sberPayButton else sberPayButton
            val newCheckoutErrorMessage = if ((mask and 0x800) != 0) model.checkoutErrorMessage else checkoutErrorMessage
            val newOrderFeatures = if ((mask and 0x1000) != 0) model.orderFeatures else orderFeatures
            // The !! calls mean a clear bit for deliveryAddress, contactInformation, promoCode,
            // paymentMethodList, summary or buttonUiModel needs a non-null argument.
            return CheckoutFragmentUiModel(
                newCartCode!!,
                newDeliveryAddress!!,
                newContactInformation!!,
                newPromoCode!!,
                newPaymentMethodList!!,
                newSummary!!,
                newBonusesForOrder,
                newError,
                newWeightNotification,
                newButtonUiModel!!,
                newSberPayButton,
                newCheckoutErrorMessage,
                newOrderFeatures
            )
        }
    }
}
