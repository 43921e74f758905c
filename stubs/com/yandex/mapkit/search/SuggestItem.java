// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.search;

import java.util.List;

/** A suggestion for typed text. */
public final class SuggestItem {
    public enum Action { SEARCH, SUBSTITUTE, FOLLOW_LINK }

    private final Text title;
    private final Text subtitle;
    private final String searchText;
    private final List<String> tags;

    public SuggestItem(String title, String subtitle, String searchText, List<String> tags) {
        this.title = new Text(title);
        this.subtitle = subtitle == null ? null : new Text(subtitle);
        this.searchText = searchText;
        this.tags = tags;
    }

    public Text getTitle() { return title; }

    public Text getSubtitle() { return subtitle; }

    public Text getDistance() { return null; }

    public String getSearchText() { return searchText; }

    public List<String> getTags() { return tags; }

    public Action getAction() { return Action.SEARCH; }

    /** The link to the suggested object: the stand-in's links are the addresses' text (SearchManager.resolveURI). */
    public String getUri() { return searchText; }

    public static final class Text {
        private final String text;

        Text(String text) { this.text = text; }

        public String getText() { return text; }
    }
}
