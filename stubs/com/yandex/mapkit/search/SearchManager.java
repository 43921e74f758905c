// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.search;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yandex.mapkit.geometry.Geometry;
import com.yandex.mapkit.geometry.Point;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Address search and suggestions answered from the stand-in server's address data (GET geo/search at the services'
 * base URL, the setting ru.av.api.url), on a thread of its own; the answer comes on the main thread.
 */
public final class SearchManager {
    public Session submit(String text, Geometry geometry, SearchOptions options, Session.SearchListener listener) {
        Session session = new Session();
        lookup(session, text, found -> listener.onSearchResponse(new Response(found)), listener::onSearchError);
        return session;
    }

    /** A suggestion's link resolved to its object; the stand-in's links are the addresses' text. */
    public Session resolveURI(String uri, SearchOptions options, Session.SearchListener listener) { return submit(uri, null, options, listener); }

    public SuggestSession createSuggestSession() { return new SuggestSession(); }

    static void lookup(Session session, String text, Consumer<List<GeoObject>> onFound, Consumer<com.yandex.runtime.Error> onError) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                List<GeoObject> found = search(text);
                main.post(() -> { if (!session.cancelled) onFound.accept(found); });
            } catch (Exception e) {
                main.post(() -> { if (!session.cancelled) onError.accept(new NetworkError(e.toString())); });
            }
        }, "mapkit-search").start();
    }

    private static List<GeoObject> search(String text) throws Exception {
        String base = System.getProperty("ru.av.api.url");
        if (base == null) throw new IllegalStateException("no address server: ru.av.api.url is not set");
        URL url = new URL((base.endsWith("/") ? base : base + "/") + "geo/search?text=" + URLEncoder.encode(text, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            JsonArray list = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
            List<GeoObject> found = new ArrayList<>();
            String lower = text.toLowerCase();
            for (JsonElement e : list) {
                JsonObject a = e.getAsJsonObject();
                String house = null;
                if (a.has("components")) {
                    for (JsonElement c : a.getAsJsonArray("components")) {
                        if ("house".equals(c.getAsJsonObject().get("kind").getAsString())) house = c.getAsJsonObject().get("name").getAsString();
                    }
                }
                // A house number that was typed makes an exact match; else the street is only near.
                Precision precision = house != null && lower.contains(house.toLowerCase()) ? Precision.EXACT : Precision.NEAR;
                String town = a.has("town") ? a.get("town").getAsString() : null;
                found.add(new GeoObject(a.get("formattedAddress").getAsString(), town,
                        Geometry.fromPoint(new Point(a.get("lat").getAsDouble(), a.get("lon").getAsDouble())),
                        new ToponymObjectMetadata(precision)));
            }
            return found;
        } finally {
            connection.disconnect();
        }
    }

    static final class NetworkError implements com.yandex.runtime.Error {
        private final String message;

        NetworkError(String message) { this.message = message; }

        @Override public boolean isValid() { return true; }

        @Override public String toString() { return "NetworkError(" + message + ")"; }
    }
}
