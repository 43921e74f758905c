package ui.anim;

import android.animation.ValueAnimator;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

import app.view.util.SdkEvents;
import drawables.AnimatedItemDrawable;
import easing.Easing;
import effects.AnimatedItemsView;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;

    public final int kind;

    public AnimatorUpdateHandler(Object v, int i) {
        this.kind = i;
        this.target = v;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int currentKind = this.kind;

        Object obj = this.target;

        switch (currentKind) {
            case 0:
                ((ShimmerDrawable) obj).invalidateSelf();
                return;
            case 1:
                ((CollapsingToolbarLayout) obj).setScrimAlpha(((Integer) animation.getAnimatedValue()).intValue());
                return;
            case 2:
                float value = ((Float) animation.getAnimatedValue()).floatValue();
                AnimatedItemsView view = (AnimatedItemsView) obj;
                Iterator it = ((ArrayList) view.items).iterator();
                while (it.hasNext()) {
                    AnimatedItemDrawable item = (AnimatedItemDrawable) it.next();
                    item.peakScale = 1.2f;
                    item.progress = value;
                    item.fadeProgress = value;
                    item.easedProgress = Easing.interpolate(0.0f, 1.0f, 0.19f, 1.0f, value);
                    item.invalidateSelf();
                }
                WeakHashMap weakHashMap = SdkEvents.cache;
                view.postInvalidateOnAnimation();
                return;
            case 3:
                ((TabLayout) obj).scrollTo(((Integer) animation.getAnimatedValue()).intValue(), 0);
                return;
            default:
                ((TextInputLayout) obj).N0.p(((Float) animation.getAnimatedValue()).floatValue());
                return;
        }
    }
}
