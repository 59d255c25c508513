/*
 * Captures the generic Map<String, ?> type so that Gson can deserialize into string-keyed maps.
 */
package flags;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class MapTypeToken extends TypeToken<Map<String, ? extends Object>> {
}
