package presentation

import app.payment3.BnplParameter

/**
 * The payment SDK's state while the payer has to sign in at the bank: the SDK's sheet shows its bank screen
 * (`app.ui.FakeBankFragment`), which sends the payer to the bank's sign-in.
 */
object FakeBankState : BnplParameter()
