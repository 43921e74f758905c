package app.review.di

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.createreview.CreateReviewViewModel
import app.di.MainComponentImpl
import app.navigation2.requireNavigationControllerAny
import review.arguments.CreateReviewScreenArguments
import rootdeps.RootDependenciesImpl
import ru.av.feature.productdetails.screens.createreview.CreateReviewFragment
import ru.av.vkusomania.App

/** The review form's graph; [create] makes one per fragment. */
internal interface CreateReviewComponent {
    companion object {
        fun create(fragment: CreateReviewFragment, arguments: CreateReviewScreenArguments): CreateReviewComponent =
            CreateReviewComponentImpl(fragment, arguments)
    }
}

/**
 * The review form's graph over the app's graph (the tree's `CreateReviewModule` reads a parent
 * component the build does not hold): the view model in the fragment's store, posting through the
 * app's product repository and telling the app's review bus.
 */
internal class CreateReviewComponentImpl(
    val fragment: CreateReviewFragment,
    val screenArguments: CreateReviewScreenArguments,
) : CreateReviewComponent {

    fun viewModel(): CreateReviewViewModel = ViewModelProvider(fragment, viewModelFactory {
        initializer {
            val app = fragment.requireActivity().application as App
            val dependencies = app.mainComponent.component() as MainComponentImpl
            CreateReviewViewModel(
                createSavedStateHandle(),
                screenArguments,
                fragment.requireNavigationControllerAny(),
                dependencies.productRepositoryProvider.get(),
                dependencies.reviewEventProvider.get(),
                RootDependenciesImpl.lazyScreenProvider { app },
            )
        }
    })[CreateReviewViewModel::class.java]
}
