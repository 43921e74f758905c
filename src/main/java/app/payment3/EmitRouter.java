/*
 * Flow collector that turns each emitted value into text with AppUtils.resolveText and the stored
 * context, then writes it into one of two text views on the owner.
 */
package app.payment3;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import flow.FlowCollector;
import support.AppUtils;

public final class EmitRouter implements FlowCollector {
    public final Context context;
    public final DataSource owner;
    // selects which view the emitted value is shown in
    public final int kind;

    public EmitRouter(DataSource dataSource, Context context, int kind) {
        this.kind = kind;
        this.owner = dataSource;
        this.context = context;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Kind 0 expects a MerchantState and shows its value in merchantView; every other kind
        // expects a PaymentMarker for paymentView, and a value of another type fails the cast.
        switch (this.kind) {
            case 0:
                this.owner.merchantView.setText(AppUtils.resolveText(((MerchantState) obj).value, this.context));
                return Unit.INSTANCE;
            default:
                this.owner.paymentView.setText(AppUtils.resolveText((PaymentMarker) obj, this.context));
                return Unit.INSTANCE;
        }
    }
}
