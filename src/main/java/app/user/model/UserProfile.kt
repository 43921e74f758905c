/*
 * Immutable, Java-serializable user profile where phoneNumber is the only required value and every
 * other field defaults to null.
 */
package app.user.model

import java.io.Serializable
import java.util.Date

/**
 * Because only phoneNumber lacks a default, callers can pass named arguments or use copy() to set
 * just the fields they need.
 */
data class UserProfile(
    val gender: Gender? = null,
    val email: UserEmail? = null,
    val phoneNumber: String,
    val avatar: String? = null,
    val firstName: String? = null,
    val middleName: String? = null,
    val birthDate: Date? = null,
    val oldClientAuthorization: Boolean? = null,
    val callCenterVipCardActivation: Boolean? = null,
    val smsSubscription: Boolean? = null,
    val emailSubscription: Boolean? = null,
    val receiptSubscription: Boolean? = null,
    val memberId: String? = null,
    val clientId: String? = null
) : Serializable
