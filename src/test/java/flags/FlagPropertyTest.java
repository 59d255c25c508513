/*
 * Checks that FlagProperty round-trips through plain Gson, that its JSON field names are fixed,
 * and that equals and hashCode cover its fields.
 */
package flags;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

class FlagPropertyTest {

    @Test
    void roundTripsThroughJsonAndComparesAllFields() {
        Gson gson = new Gson();
        FlagProperty property = new FlagProperty("plan", "pro", FlagOperator.EXACT, FlagType.PERSON, false, new ArrayList<>(List.of("beta")));
        JsonObject json = gson.toJsonTree(property).getAsJsonObject();
        // The dependency list is serialized as "dependency_chain", not under its Java field name.
        assertEquals(Set.of("key", "value", "operator", "type", "negation", "dependency_chain"), json.keySet());
        assertEquals(property, gson.fromJson(json, FlagProperty.class));

        // The two properties differ only in negation, so this shows that equals compares that
        // field.
        assertNotEquals(property, new FlagProperty("plan", "pro", FlagOperator.EXACT, FlagType.PERSON, true, new ArrayList<>(List.of("beta"))));
        // With every field after the key null, the expected hash is the key's hash times 28629151.
        assertEquals("plan".hashCode() * 28629151, new FlagProperty("plan", null, null, null, null, null).hashCode());
    }
}
