package app.feed.widget;

import app.feed.model.WidgetType;

public abstract class WidgetTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[WidgetType.values().length];
        try {
            is[WidgetType.HOME_PROMO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.AUTHORIZATION_WIDGET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.CONNECTION_HOME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.HOME_SPECIAL_COLLECTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.HOME_FAQ.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.WIDGET_ROULETTE_HOME.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.WIDGET_STAMP_HOME.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.WIDGET_QUEST_HOME.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.WIDGET_QUEST_FULL_HOME.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.WIDGET_CHARITY.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.HOME_SPECIAL_CATEGORY.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.HOME_SPECIAL_PRODUCT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.RECOMMENDED_HOME.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.STORIES_HOME.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.WIDGET_ECOM_SUBSCIBE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.WIDGET_SEARCH.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.WIDGET_ECOM_UNSUBSCIBE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.WIDGET_HOME_SPECIAL_GIFT.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.DELIVERY_SERVICES_HOME.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.FAQ_STORIES_HOME.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.FAMILY_INVITATION.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.THEMED_COLLECTION_HOME.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            is[WidgetType.LAST_ORDER.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
