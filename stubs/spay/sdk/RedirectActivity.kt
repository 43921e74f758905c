// Stand-in for the SberPay SDK's activity that the bank's sign-in goes through (the SDK is not served): called members
// only. Started by the SDK's bank screen (app.ui.FakeBankFragment) with the payment session's sign-in data, it is the
// bank's sign-in page: a plain page whose sign-in hands the SDK the bank's code (SPaySdkApp.bankAuthCode, which only a
// test's own call sets) and whose cancel hands it none; either way it closes, back in the SDK's sheet.
package spay.sdk

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import app.payment3.HandleBankAuthorization
import sberid.SberIdResultModel
import spay.sdk.domain.model.FakeBankAuthData

class RedirectActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Anything but the bank's sign-in (the bank's way back to the SDK) has nothing to show here.
        IntentCompat.getParcelableExtra(intent, FAKE_BANK_AUTH_INTENT_KEY, FakeBankAuthData::class.java) ?: return finish()
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { id = R.id.spay_fake_bank_title; setText(R.string.spay_fake_bank_title) })
            addView(Button(context).apply {
                id = R.id.spay_fake_bank_sign_in
                setText(R.string.spay_fake_bank_sign_in)
                setOnClickListener { answer(SberIdResultModel(SPaySdkApp.getInstance().bankAuthCode)) }
            })
            addView(Button(context).apply {
                id = R.id.spay_fake_bank_cancel
                setText(R.string.spay_fake_bank_cancel)
                setOnClickListener { answer(null) }
            })
        })
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = answer(null)
        })
    }

    /** Hands the SDK the bank's answer to the payer's sign-in ([result] null: the payer left the bank) and closes. */
    private fun answer(result: SberIdResultModel?) {
        SdkComponentHolder.handler?.sPaySdkReducer?.handle(HandleBankAuthorization(result))
        finish()
    }

    companion object {
        const val FAKE_BANK_AUTH_INTENT_KEY = "FAKE_BANK_AUTH_INTENT_KEY"
    }
}
