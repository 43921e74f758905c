/*
 * View model holding a repository and data contract privately, adding no members to BaseViewModel.
 */
package app.payment3

import app.payment3.BaseViewModel

internal class SPayBaseViewModel(
    private val sPayRepository: SPayRepository,
    private val sPayDataContract: SPayDataContract
) : BaseViewModel()
