/*
 * Gson model of one payment within an order's details, with each JSON key in the annotations
 * mapped onto a property.
 */
package ru.av.data.source.network.models.orderhistory.details

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only paySum is numeric, while operationSum and commission stay strings and need parsing before
 * any arithmetic. payType is a nested PaymentTypeNetworkData object. dateOfBankOperation is read
 * into java.util.Date using the date handling of the Gson instance in use.
 */
data class PaymentDetailsNetworkData(
    @SerializedName("docNumber")
    val docNumber: String?,
    @SerializedName("id")
    val id: String,
    @SerializedName("payType")
    val payType: PaymentTypeNetworkData,
    @SerializedName("paySum")
    val paySum: Double,
    @SerializedName("operationSum")
    val operationSum: String?,
    @SerializedName("dateOfBankOperation")
    val dateOfBankOperation: Date?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("commission")
    val commission: String?,
    @SerializedName("bankCardNumber")
    val bankCardNumber: String?,
    @SerializedName("authorizationCode")
    val authorizationCode: String?,
    @SerializedName("paymentSystemType")
    val paymentSystemType: String?
)
