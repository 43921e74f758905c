package app.tutorial;

import app.registry.FactoryLambda;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class TutorialLazyHolder {
    /**
     * Kotlin's default lazy is synchronized: the initializer runs once, on first getValue.
     */
    public static final Lazy instance = LazyKt.lazy(FactoryLambda.TUTORIAL_INITIALIZER);
}
