package unnamed

/** A named element and its annotations by type. */
data class Descriptor(val name: String, val annotations: Map<*, *>)

/** Held by a kind-4 bridge. */
class ConfigValue

class ConfigExtras

/** Held by a kind-14 bridge. */
class InputSource

class InputOptions

/** Two floats, such as a point. */
data class ValuePair(val first: Float, val second: Float)
