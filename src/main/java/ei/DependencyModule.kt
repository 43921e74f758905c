package ei

/** The payment SDK's dependency module: the providers of its use cases and components take it. */
class DependencyModule
