package app.ui.card;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class PrizeCardViewHolder implements ViewBinding {
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final TextView textView;

    @Override
    @NonNull
    public final View getRoot() {
        return this.cardView;
    }

    public PrizeCardViewHolder(@NonNull MaterialCardView materialCardView, @NonNull TextView textView) {
        this.cardView = materialCardView;
        this.textView = textView;
    }
}
