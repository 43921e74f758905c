package app.news.ui;

import android.view.View;

import i4.a_2;
import ru.av.widgets.cards.news.NewsCardView;

public final class NewsCardsHolder implements a_2 {

    public final NewsCardView rootView;

    public final NewsCardView secondCard;

    public NewsCardsHolder(NewsCardView newsCardView, NewsCardView secondCard) {
        this.rootView = newsCardView;
        this.secondCard = secondCard;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
