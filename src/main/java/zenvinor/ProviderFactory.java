/*
 * Serves one of three story dependencies from a single a_2 class, selected by the id fixed at
 * construction. Ids 0 and 1 read the viewed story slide repository from the parent's app component
 * and wrap it in StoryRepositoryHolderB or StoryRepositoryHolderC. Any other id returns the
 * parent's paging event acceptor. Each get call queries the providers again, and for ids 0 and 1
 * it builds a new holder.
 */
package zenvinor;

import app.contract.AppComponent;
import app.services2.ComponentParent;
import app.services2.ServiceModule;
import app.talmetor.ViewedStorySlideRepository;
import bi.a_2;
import processing.delegate.StoriesPagingEventAcceptor;
import story.holder.StoryRepositoryHolderB;
import story.holder.StoryRepositoryHolderC;
import ya.d_2;

public final class ProviderFactory implements a_2 {
    /**
     * Id 0 selects StoryRepositoryHolderB, id 1 selects StoryRepositoryHolderC, and any other
     * value selects the paging event acceptor.
     */
    public final int id;
    public final ComponentParent parent;

    public ProviderFactory(ComponentParent parent, int id) {
        this.id = id;
        // The parent must be a ServiceModule whose appComponent is an AppComponent, otherwise the
        // casts in get throw ClassCastException.
        this.parent = parent;
    }

    @Override
    public final Object get() {
        switch(this.id) {
            case 0: {
                ViewedStorySlideRepository repository = (ViewedStorySlideRepository)((AppComponent)((ServiceModule)this.parent).appComponent).viewedStorySlideRepositoryProvider.get();
                d_2.g(repository);
                return new StoryRepositoryHolderB(repository);
            }
            case 1: {
                ViewedStorySlideRepository repository = (ViewedStorySlideRepository)((AppComponent)((ServiceModule)this.parent).appComponent).viewedStorySlideRepositoryProvider.get();
                d_2.g(repository);
                return new StoryRepositoryHolderC(repository);
            }
            default: {
                StoriesPagingEventAcceptor pagingEventAcceptor = (StoriesPagingEventAcceptor)((ServiceModule)this.parent).pagingEventAcceptorProvider.get();
                d_2.g(pagingEventAcceptor);
                return pagingEventAcceptor;
            }
        }
    }
}
