/*
 * Requests billing product details for a list of product IDs once the owner's BillingClient is
 * ready. When the client is ready, it turns each ID into a Product carrying the owner's product
 * type and sends one batched query, with listener c, to queryProductDetailsAsync. Otherwise it
 * hands an n_2, built from the same owner and listener, to the owner's worker executor instead of
 * querying.
 */
package io.appmetrica.analytics.billingv6.impl;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

import io.appmetrica.analytics.coreutils.internal.executors.SafeRunnable;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class o_2 extends SafeRunnable {

    public final p_2 a;
    public final List<String> b;
    public final k_2 c;

    public o_2(p_2 owner, List<String> productIds,
               k_2 listener) {
        this.a = owner;
        this.b = productIds;
        this.c = listener;
    }

    @Override
    public final void runSafety() {
        // Readiness is checked on every run, so the same runnable either queries or defers
        // depending on the client's connection state at that moment.
        if (a.b.isReady()) {
            BillingClient billingClient = a.b;

            List<String> skuList = b;
            p_2 billingWrapper = a;

            List<QueryProductDetailsParams.Product> products = new ArrayList<>(CollectionsKt.f(skuList));

            // Adds one Product per ID in list order, duplicates included, all sharing the owner's
            // product type d.
            for (String productId : skuList) {
                products.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)
                                .setProductType(billingWrapper.d).build()
                );
            }

            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                    .setProductList(products)
                    .build();

            billingClient.queryProductDetailsAsync(params, c);
        } else {
            a.c.getWorkerExecutor().execute(
                    new n_2(a, c)
            );
        }
    }
}
