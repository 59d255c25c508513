package flags;

import typetokens.TypeCapture;

import java.util.Map;

/**
 * As a subclass, it keeps Map<String, ? extends Object> in its generic superclass, where it stays
 * readable at runtime despite type erasure.
 */
public final class MapTypeToken extends TypeCapture<Map<String, ? extends Object>> {
}
