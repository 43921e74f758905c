package app.config2;

import java.util.List;

import kotlin.collections.ArraysKt;

import imageloader.ImageLoader2;

public final class ApiConfig {
    public final boolean enabled;
    public final String servicesHost;
    public final String servicesApiUrl;
    public final String paymentUrl;
    public final String helpUrl;
    public final String helpSendLetterUrl;
    public final String recommendationsUrl;
    public final String grpcApiUrl;
    public final ImageLoader2 defaultHeaders;
    public final List pinnedHashes;
    /** The shop site's page of the orders made in its stores (the order details' offline order block opens it). */
    public static final String OFFLINE_ORDER_URL = "https://shop.example/webview/offline-orders/";

    /**
     * servicesHost is the host part of servicesApiUrl, read from it. Only
     * servicesApiUrl ends with a slash.
     */
    public ApiConfig() {
        // The base URL is a setting (the system property ru.av.api.url): runs and tests point it at the stand-in server.
        this.servicesApiUrl = System.getProperty("ru.av.api.url", "https://services-api.shop.example/");
        this.helpUrl = "https://shop.example/webview/help/";
        this.paymentUrl = "https://pay.shop.example";
        this.grpcApiUrl = "https://grpc-services-api.shop.example";
        this.enabled = true;
        this.helpSendLetterUrl = "https://shop.example/webview/help/#/send-letter/done";
        this.recommendationsUrl = "https://shop.example/warp/docs/Pravila_primeneniya_rekomendatelnyh_tekhnologiy.pdf";
        this.servicesHost = java.net.URI.create(this.servicesApiUrl).getHost();
        // The shared pin array is copied into a new list, so pinnedHashes does not expose the
        // array.
        String[] arr = CertificatePins.SHA256_PINS;
        this.pinnedHashes = ArraysKt.toList(arr);
        this.defaultHeaders = new ImageLoader2();
    }
}
