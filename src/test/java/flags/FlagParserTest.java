/*
 * Tests FlagParser in three areas. The first is its number strategy, both through Gson and
 * directly on a JsonReader. The second is the string-to-enum parsing of operators and types. The
 * third is the LogsDescriptor built by createLogsDescriptor, whose tag mapper is expected to turn
 * the user's "$os_name" and "$os_version" into "os.name" and "os.version" tags.
 */
package flags;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import core.SdkCore;
import kotlin.LazyKt;
import logsconfig.LogsConfig;
import okhttp3.MediaType;
import org.junit.jupiter.api.Test;
import userinfo.UserInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FlagParserTest {

    /**
     * Leaves the reader just after the name "x", so that readNumber reads the value at path $.x,
     * which the error messages are expected to include.
     */
    private static JsonReader readerAtX(String json) throws IOException {
        JsonReader reader = new JsonReader(new StringReader(json));
        reader.beginObject();
        reader.nextName();
        return reader;
    }

    @Test
    void readsNumbersAsTheNarrowestType() throws IOException {
        Map<String, ?> numbers = new GsonBuilder().setObjectToNumberStrategy(new FlagParser()).create()
            .fromJson("{\"a\":42,\"b\":3000000000,\"c\":1.5}", new MapTypeToken().getType());
        assertEquals(Map.of("a", 42, "b", 3000000000L, "c", 1.5), numbers);

        // A strict reader must reject the string "NaN" with MalformedJsonException, not return a
        // double.
        Exception nan = assertThrows(MalformedJsonException.class, () -> new FlagParser().readNumber(readerAtX("{\"x\":\"NaN\"}")));
        assertTrue(nan.getMessage().contains("$.x"), nan.getMessage());
        JsonReader lenient = readerAtX("{\"x\":\"NaN\"}");
        // In lenient mode the same input is accepted and yields NaN.
        lenient.setLenient(true);
        assertTrue(Double.isNaN(new FlagParser().readNumber(lenient).doubleValue()));
        // Text that is not a number at all must fail with JsonParseException, whatever the
        // leniency.
        Exception text = assertThrows(JsonParseException.class, () -> new FlagParser().readNumber(readerAtX("{\"x\":\"abc\"}")));
        assertTrue(text.getMessage().contains("$.x"), text.getMessage());
    }

    @Test
    void parsesOperatorsCaseSensitively() {
        assertEquals(FlagOperator.EXACT, FlagParser.parseOperator("exact"));
        assertEquals(FlagOperator.FLAG_EVALUATES_TO, FlagParser.parseOperator("flag_evaluates_to"));
        assertEquals(FlagOperator.UNKNOWN, FlagParser.parseOperator("EXACT"));
        assertEquals(FlagOperator.UNKNOWN, FlagParser.parseOperator("between"));
        // A null name gives null, not UNKNOWN.
        assertNull(FlagParser.parseOperator(null));
    }

    @Test
    void parsesTypesFallingBackToPerson() {
        assertEquals(FlagType.FLAG, FlagParser.parseType("flag"));
        assertEquals(FlagType.COHORT, FlagParser.parseType("cohort"));
        assertEquals(FlagType.PERSON, FlagParser.parseType("person"));
        // "flbH" has the same hash as "flag".
        assertEquals(FlagType.PERSON, FlagParser.parseType("flbH"));
        // As with operators, a null type name gives null rather than a default.
        assertNull(FlagParser.parseType(null));
    }

    /**
     * Every descriptor shares the key "key-1" and a JSON content type; only the user varies, and
     * it may be null.
     */
    private static LogsDescriptor descriptor(UserInfo user) {
        LogsConfig config = new LogsConfig(LazyKt.lazy(() -> MediaType.get("application/json")));
        return FlagParser.createLogsDescriptor(new SdkCore(user), config, "key-1");
    }

    /**
     * Passing an empty record means the result holds only the tags the descriptor derives from the
     * user.
     */
    private static Object tags(Map<String, ?> properties) {
        return descriptor(new UserInfo(LazyKt.lazy(() -> properties))).serviceMapper.invoke(Map.of());
    }

    @Test
    void buildsTheLogsDescriptorFromTheUsersOs() {
        Map<String, ?> properties = Map.of("$os_name", "Android", "$os_version", "14");
        LogsDescriptor logs = descriptor(new UserInfo(LazyKt.lazy(() -> properties)));
        assertEquals("logs", logs.type);
        assertEquals("key-1", logs.key);
        Map<?, ?> tags = (Map<?, ?>) logs.serviceMapper.invoke(Map.of());
        // Copying the key set into a list checks the order as well, with os.name before
        // os.version.
        assertEquals(List.of("os.name", "os.version"), List.copyOf(tags.keySet()));
        assertEquals(Map.of("os.name", "Android", "os.version", "14"), tags);

        // Without "$os_name" the name tag is left out instead of being null.
        assertEquals(Map.of("os.version", "14"), tags(Map.of("$os_version", "14")));
        // The version given as the number 14 rather than a string is dropped.
        assertEquals(Map.of("os.name", "Android"), tags(Map.of("$os_name", "Android", "$os_version", 14)));
        // A core with no user yields an empty tag map.
        assertEquals(Map.of(), descriptor(null).serviceMapper.invoke(Map.of()));

        // Level 7 is the top Android priority, so this record should map to "assert" and count as
        // fatal.
        Map<String, ?> record = Map.of("level", 7, "message", "crash");
        assertEquals("assert", logs.levelMapper.invoke(record));
        assertEquals(true, logs.isFatalRecord.invoke(record));
        assertEquals(false, logs.isFatalRecord.invoke(Map.of("level", 6)));
        assertEquals("crash", logs.messageMapper.invoke(record));
        // The formatter is fed the same tags the serviceMapper produced, so "tags" can be compared
        // by equality.
        Map<?, ?> formatted = (Map<?, ?>) logs.formatter.invoke(record, tags);
        assertEquals(properties, formatted.get("usr"));
        assertEquals(tags, formatted.get("tags"));
    }
}
