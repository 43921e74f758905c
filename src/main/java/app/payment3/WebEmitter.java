/*
 * Flow collector that applies emitted values to a fragment hosting a web view. The integer type
 * fixed at construction decides how each value is read. Type 0 treats it as a URL to load, type 1
 * as a one-shot event to consume, and any other type as title text. Cases 0 and default go through
 * the host's binding, cast to FragmentBinding.
 */
package app.payment3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.coroutines.DispatchingLambda;
import app.flow.FlowCollector;
import app.ui.BaseBindingFragment;
import app.ui.TransactionCollector;

public final class WebEmitter implements FlowCollector {
    public final TransactionCollector host;
    public final int type;

    public WebEmitter(TransactionCollector transactionCollector, int i) {
        this.type = i;
        this.host = transactionCollector;
    }

    @Override // app.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        int i = this.type;
        // The assignment compiles because TransactionCollector is a BaseBindingFragment subtype.
        BaseBindingFragment baseBindingFragment = this.host;
        switch (i) {
            case 0:
                String str = (String) obj;
                int i2 = TransactionCollector.DEFAULT_CODE;
                ((FragmentBinding) baseBindingFragment.getBinding()).webView.loadUrl(str);
                return Unit.INSTANCE;
            case 1:
                ((OneShotEvent) obj).consume(new DispatchingLambda(baseBindingFragment, 20));
                return Unit.INSTANCE;
            default:
                String str2 = (String) obj;
                int i3 = TransactionCollector.DEFAULT_CODE;
                ((FragmentBinding) baseBindingFragment.getBinding()).titleView.setText(str2);
                return Unit.INSTANCE;
        }
    }
}
