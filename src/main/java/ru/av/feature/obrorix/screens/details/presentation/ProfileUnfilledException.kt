/*
 * Open exception that carries a loyalty type and reports that the profile must be filled in.
 */
package ru.av.feature.obrorix.screens.details.presentation

import app.loyalty.LoyaltyType

open class ProfileUnfilledException(val loyaltyType: LoyaltyType) :
    Exception("Требуется заполнение профиля")
