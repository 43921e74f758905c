/*
 * Wires the story slides screen from the fragment, its screen arguments, a host marker and a
 * parent component. The constructor builds a provider graph in which ProviderFactory ids 0, 1 and
 * 2 supply the two repository holders and the paging event acceptor. Those providers feed a
 * ComponentFactory and a FeatureViewModelProvider, from which the router and view-model providers
 * are derived. getViewModel does not use that graph: it assembles the same kinds of dependencies
 * directly and builds a StoriesViewModel on every call.
 */
package zenvinor;

import app.button.ButtonMapperHolder;
import app.contract.AppComponent;
import app.delivery2.FeatureViewModelProvider;
import app.di2.ServiceFactory;
import app.di4.ComponentFactory;
import app.dialog.StoriesViewModel;
import app.model2.StorySlidesScreenArguments;
import app.services2.ComponentParent;
import app.services2.ServiceModule;
import app.settings3.Marker;
import app.talmetor.ViewedStorySlideRepository;
import bi.a_2;
import factories.LinkMapperFactoryHolder;
import mappers.JsonParserBuilder;
import mappers.LinkMapper;
import processing.delegate.StoriesPagingEventAcceptor;
import ru.av.feature.stories.screens.talmetor.view.StorySlidesFragment;
import story.holder.StoryRepositoryHolderB;
import story.holder.StoryRepositoryHolderC;
import uf.c_2;
import uf.e_2;
import ya.d_2;

public final class StorySlidesComponent implements StorySlidesParent {
    public final StorySlidesFragment fragment;
    public final Marker host;
    /**
     * This must be a ServiceModule whose appComponent is an AppComponent, because both the
     * ProviderFactory instances and getViewModel cast it that way.
     */
    public final ComponentParent parentComponent;
    public final StorySlidesScreenArguments presenter;
    public e_2 fragmentProvider;
    public e_2 hostProvider;
    public ProviderFactory adapterFactory;
    public FeatureViewModelProvider storyDeps;
    public a_2 routerProvider;
    public a_2 viewModelProvider;

    public StorySlidesComponent(ComponentParent parentComponent, StorySlidesFragment fragment, StorySlidesScreenArguments presenter, Marker host) {
        this.fragment = fragment;
        this.host = host;
        this.parentComponent = parentComponent;
        this.presenter = presenter;
        this.fragmentProvider = e_2.a(fragment);
        this.hostProvider = e_2.a(host);
        // Id 0 makes this factory produce a StoryRepositoryHolderB around the viewed story slide
        // repository.
        this.adapterFactory = new ProviderFactory(parentComponent, 0);
        e_2 argumentsProvider = e_2.a(presenter);
        ServiceFactory jsonParserFactory = new ServiceFactory(LinkMapperFactoryHolder.INSTANCE, 28);
        ServiceFactory buttonMapperFactory = new ServiceFactory(jsonParserFactory, 19);
        // Id 1 yields a StoryRepositoryHolderC, and id 2, on the next line, yields the paging
        // event acceptor, following the switch in ProviderFactory.get.
        ProviderFactory repositoryHolderProvider = new ProviderFactory(parentComponent, 1);
        ProviderFactory pagingEventAcceptorProvider = new ProviderFactory(parentComponent, 2);
        // Receives the fragment, host, holder B, arguments, button mapper, holder C and acceptor
        // providers, in the same order that getViewModel passes the concrete objects to
        // createViewModelFactory.
        ComponentFactory storyComponentFactory = new ComponentFactory(this.fragmentProvider, this.hostProvider, this.adapterFactory, argumentsProvider, buttonMapperFactory, repositoryHolderProvider, pagingEventAcceptorProvider, 16);
        this.storyDeps = new FeatureViewModelProvider(this.fragmentProvider, storyComponentFactory, 26);
        // The router and view-model providers both derive from storyDeps, so they share the
        // fragment and ComponentFactory built above.
        this.routerProvider = c_2.b(new ServiceFactory(this.storyDeps, 20));
        this.viewModelProvider = c_2.b(new ServiceFactory(this.storyDeps, 21));
    }

    /**
     * Each call fetches the viewed story slide repository twice, once for each holder. It builds a
     * LinkMapper inside a JsonParserBuilder inside a ButtonMapperHolder and takes the paging event
     * acceptor from the parent. It then hands these, with the fragment, host and arguments, to
     * ComponentFactory.createViewModelFactory, and
     * FeatureViewModelProvider.provideStorySlidesViewModel turns that factory into the returned
     * view model.
     */
    public StoriesViewModel getViewModel() {
        StorySlidesFragment fragment = this.fragment;
        Marker host = this.host;
        ViewedStorySlideRepository storySlideRepository = (ViewedStorySlideRepository)((AppComponent)((ServiceModule)this.parentComponent).appComponent).viewedStorySlideRepositoryProvider.get();
        d_2.g(storySlideRepository);
        StoryRepositoryHolderB storyRepositoryHolderB = new StoryRepositoryHolderB(storySlideRepository);
        StorySlidesScreenArguments storySlidesScreenArguments = this.presenter;
        LinkMapper linkMapper = new LinkMapper();
        JsonParserBuilder jsonParserBuilder = new JsonParserBuilder(linkMapper);
        ButtonMapperHolder buttonMapperHolder = new ButtonMapperHolder(jsonParserBuilder);
        ViewedStorySlideRepository secondStorySlideRepository = (ViewedStorySlideRepository)((AppComponent)((ServiceModule)this.parentComponent).appComponent).viewedStorySlideRepositoryProvider.get();
        d_2.g(secondStorySlideRepository);
        StoryRepositoryHolderC storyRepositoryHolderC = new StoryRepositoryHolderC(secondStorySlideRepository);
        StoriesPagingEventAcceptor storiesPagingEventAcceptor = (StoriesPagingEventAcceptor)((ServiceModule)this.parentComponent).pagingEventAcceptorProvider.get();
        d_2.g(storiesPagingEventAcceptor);
        // The argument order must match the ComponentFactory wiring in the constructor: fragment,
        // host, holder B, arguments, button mapper, holder C, then acceptor.
        return FeatureViewModelProvider.provideStorySlidesViewModel(fragment, ComponentFactory.createViewModelFactory(fragment, host, storyRepositoryHolderB, storySlidesScreenArguments, buttonMapperHolder, storyRepositoryHolderC, storiesPagingEventAcceptor));
    }
}
