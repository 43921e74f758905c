/*
 * ViewBinding over a NewsCarouselView: the constructor stores its two arguments unchanged in
 * rootView and container, and getRoot returns rootView.
 */
package app.feed.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import ru.av.widgets.carousel.news.NewsCarouselView;

public final class NewsCarouselBinding implements ViewBinding {

  public final NewsCarouselView rootView;
  public final NewsCarouselView container;

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public NewsCarouselBinding(NewsCarouselView rootView, NewsCarouselView container) {
    this.rootView = rootView;
    this.container = container;
  }
}
