/*
 * Gson reads JSON numbers through readNumber, which returns the narrowest of Integer, Long or
 * Double that fits the text. parseOperator and parseType turn the wire names of flag operators and
 * types into enum constants. createLogsDescriptor reads OS name and version from the core's user
 * info, turns them into tags and passes them into a LogsDescriptor with a fixed set of functions.
 * The three parts share no state, and they need no order of calls.
 */
package flags;

import com.google.gson.JsonParseException;
import com.google.gson.ToNumberStrategy;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import core.SdkCore;
import kotlin.collections.MapsKt;
import logfunctions.LogsFunction;
import logsconfig.LogsConfig;
import logtags.TagsFunction;
import userinfo.UserInfo;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FlagParser implements ToNumberStrategy {

    @Override
    public Number readNumber(JsonReader reader) throws IOException {
        // Reads the raw token text so that each numeric type can be tried in turn, from narrowest
        // to widest.
        String text = reader.nextString();
        try {
            // For example, "12" gives Integer 12, "3000000000" overflows int and gives Long, and
            // "1.5" fails both and gives Double 1.5.
            return Integer.parseInt(text);
        } catch (NumberFormatException notInt) {
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException notLong) {
                try {
                    double value = Double.parseDouble(text);
                    // NaN and infinite values pass through as Double only when the reader is
                    // lenient; otherwise they raise MalformedJsonException with the reader's
                    // previous path.
                    if ((Double.isInfinite(value) || Double.isNaN(value)) && !reader.isLenient()) {
                        throw new MalformedJsonException("JSON forbids NaN and infinities: " + value + "; at path " + reader.getPreviousPath());
                    }
                    return value;
                } catch (NumberFormatException e) {
                    // Text that no parser accepts, such as "abc", ends as a JsonParseException
                    // wrapping the last NumberFormatException.
                    throw new JsonParseException("Cannot parse " + text + "; at path " + reader.getPreviousPath(), e);
                }
            }
        }
    }

    /**
     * Matching is exact and case-sensitive. Null gives null, and any other unmatched string,
     * "EXACT" in upper case included, gives UNKNOWN rather than an error.
     */
    public static FlagOperator parseOperator(String string) {
        if (string == null) {
            return null;
        }
        switch (string) {
            case "exact":
                return FlagOperator.EXACT;
            case "is_not":
                return FlagOperator.IS_NOT;
            case "icontains":
                return FlagOperator.ICONTAINS;
            case "not_icontains":
                return FlagOperator.NOT_ICONTAINS;
            case "regex":
                return FlagOperator.REGEX;
            case "not_regex":
                return FlagOperator.NOT_REGEX;
            case "gt":
                return FlagOperator.GT;
            case "gte":
                return FlagOperator.GTE;
            case "lt":
                return FlagOperator.LT;
            case "lte":
                return FlagOperator.LTE;
            case "is_set":
                return FlagOperator.IS_SET;
            case "is_not_set":
                return FlagOperator.IS_NOT_SET;
            case "is_date_after":
                return FlagOperator.IS_DATE_AFTER;
            case "is_date_before":
                return FlagOperator.IS_DATE_BEFORE;
            case "semver_eq":
                return FlagOperator.SEMVER_EQ;
            case "semver_neq":
                return FlagOperator.SEMVER_NEQ;
            case "semver_gt":
                return FlagOperator.SEMVER_GT;
            case "semver_gte":
                return FlagOperator.SEMVER_GTE;
            case "semver_lt":
                return FlagOperator.SEMVER_LT;
            case "semver_lte":
                return FlagOperator.SEMVER_LTE;
            case "semver_tilde":
                return FlagOperator.SEMVER_TILDE;
            case "semver_caret":
                return FlagOperator.SEMVER_CARET;
            case "semver_wildcard":
                return FlagOperator.SEMVER_WILDCARD;
            case "in":
                return FlagOperator.IN;
            case "flag_evaluates_to":
                return FlagOperator.FLAG_EVALUATES_TO;
            default:
                return FlagOperator.UNKNOWN;
        }
    }

    /**
     * Matching is exact and case-sensitive, so "Cohort" does not match "cohort".
     */
    public static FlagType parseType(String string) {
        if (string == null) {
            return null;
        }
        switch (string) {
            case "flag":
                return FlagType.FLAG;
            case "person":
                return FlagType.PERSON;
            case "cohort":
                return FlagType.COHORT;
        }
        // Any unrecognized type falls back to PERSON. Only a null input gives null.
        return FlagType.PERSON;
    }

    /**
     * Builds the logs descriptor, tagging it with the OS name and version
     * found in the user info properties, when present.
     */
    public static LogsDescriptor createLogsDescriptor(
        final SdkCore core,
        final LogsConfig config,
        final String key) {

        // The empty map stays the tag map when there is no user info, or when neither OS value is
        // a String.
        Map defaultTags = MapsKt.emptyMap();
        UserInfo userInfo = core.userInfo;
        if (userInfo != null) {
            // Forces the lazily computed properties.
            Map additionalProperties = userInfo.additionalProperties.getValue();
            // A value that is present but is not a String, such as a number, counts as absent.
            Object rawName = additionalProperties.get("$os_name");
            String name = rawName instanceof String ? (String) rawName : null;
            Object rawVersion = additionalProperties.get("$os_version");
            String version = rawVersion instanceof String ? (String) rawVersion : null;
            if (name != null || version != null) {
                // Keys go in only for values that are present, so a name with no version gives
                // just an os.name entry.
                Map tags = new LinkedHashMap(2);
                tags.putAll(defaultTags);
                if (name != null) {
                    tags.put("os.name", name);
                }
                if (version != null) {
                    tags.put("os.version", version);
                }
                defaultTags = tags;
            }
        }

        // Arguments are positional against the LogsDescriptor constructor. The TagsFunction built
        // from config and the OS tags fills serviceMapper, and the core-backed functions fill
        // formatter and timestampMapper, so reordering either side silently swaps their roles.
        return new LogsDescriptor("logs", key, new LogsFunction(3), new LogsFunction(4), new LogsFunction(5),
            new LogsFunction(6), new CoreBiFunction(core, 0),
            new CoreFunction(core, 0), new LogsFunction(7),
            new TagsFunction(config, 1, defaultTags), SharedFunctions.LEVEL_MAPPER, new LogsFunction(1),
            RecordUuidFunction.INSTANCE);
    }
}
