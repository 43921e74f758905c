package mapfeature

/** Holds the map SDK's keys; RootActivity sets the key and starts the SDK through it. */
class MapKitInitializer(val apiKeys: Map<String, String>)
