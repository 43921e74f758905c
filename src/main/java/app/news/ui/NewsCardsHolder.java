package app.news.ui;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import ru.av.widgets.cards.news.NewsCardView;

public final class NewsCardsHolder implements ViewBinding {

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
