/*
 * Runs each part of the flags library once and prints the results. A Gson set up with FlagParser
 * as its number strategy reads JSON numbers and round-trips a FlagProperty. One SdkCore and
 * LogsConfig feed FlagParser.createLogsDescriptor, whose mappers are then applied to one parsed
 * log record. The same JSON payload is then written through a buffered BodyWriter, a streamed
 * BodyWriter and a GzipRequestBody.
 */
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import core.SdkCore;
import flags.BodyWriter;
import flags.FlagOperator;
import flags.FlagParser;
import flags.FlagProperty;
import flags.FlagType;
import flags.GzipRequestBody;
import flags.LogsDescriptor;
import flags.MapTypeToken;
import flags.RetryStatusCodes;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import logsconfig.LogsConfig;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import userinfo.UserInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Runs each job of the library once and prints what comes back. */
public final class Example {
    public static void main(String[] args) throws IOException {
        // Registering FlagParser as the object-to-number strategy means every untyped JSON number
        // in a map passes through it.
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(new FlagParser()).create();
        // The tests expect 42 to come back as Integer, 3000000000 (above the int range) as Long,
        // and 1.5 as Double, so the printed class names show which type each number got.
        Map<String, ?> numbers = gson.fromJson("{\"int\":42,\"long\":3000000000,\"fraction\":1.5}", new MapTypeToken().getType());
        numbers.forEach((name, value) -> System.out.println("number " + name + ": " + value + " (" + value.getClass().getSimpleName() + ")"));

        System.out.println("parseOperator(\"semver_gt\"): " + FlagParser.parseOperator("semver_gt"));
        // Operator matching is case-sensitive, so the tests expect "EXACT" to give UNKNOWN while
        // "exact" gives EXACT.
        System.out.println("parseOperator(\"EXACT\"): " + FlagParser.parseOperator("EXACT"));
        System.out.println("parseType(\"cohort\"): " + FlagParser.parseType("cohort"));
        // "group" is not one of the three FlagType names, so this call shows what parseType does
        // with an unlisted name.
        System.out.println("parseType(\"group\"): " + FlagParser.parseType("group"));

        FlagProperty property = new FlagProperty("plan", "pro", FlagOperator.EXACT, FlagType.PERSON, false, new ArrayList<>(List.of("beta")));
        String json = gson.toJson(property);
        System.out.println("property JSON: " + json);
        // The JSON is read back into a new FlagProperty and compared by equals, so the check
        // passes only if every field survives the round trip.
        System.out.println("read back equals: " + property.equals(gson.fromJson(json, FlagProperty.class)));

        // Kotlin's lazy runs the supplier only when getValue is first called, so the user's
        // property map is not built here.
        SdkCore core = new SdkCore(new UserInfo(LazyKt.lazy(() -> Map.of("$os_name", "Android", "$os_version", "14"))));
        LogsConfig config = new LogsConfig(LazyKt.lazy(() -> MediaType.get("application/json")));
        LogsDescriptor logs = FlagParser.createLogsDescriptor(core, config, "api-key");
        // Parsing with the same Gson makes level 6 an Integer and the date 1700000000000 a Long,
        // because the date exceeds the int range.
        Map<String, ?> record = gson.fromJson("{\"level\":6,\"message\":\"disk full\",\"date\":1700000000000}", new MapTypeToken().getType());
        Object tags = logs.serviceMapper.invoke(record);
        System.out.println("logs descriptor: type " + logs.type + ", key " + logs.key + ", tags " + tags);
        // The tests expect level 7 to be the only fatal level, so this record with level 6 prints
        // fatal false.
        System.out.println("record: level " + logs.levelMapper.invoke(record) + ", fatal " + logs.isFatalRecord.invoke(record)
            + ", message " + logs.messageMapper.invoke(record) + ", time " + logs.timestampMapper.invoke(record));
        // The tests expect the formatted map to hold the tags under "tags" and the user's
        // properties under "usr".
        System.out.println("formatted: " + logs.formatter.invoke(record, tags));

        byte[] payload = "{\"event\":\"opened\"}".getBytes(StandardCharsets.UTF_8);
        RequestBody source = RequestBody.create(payload, MediaType.get("application/json"));
        // Kind 0 takes the source body plus a Buffer already holding its bytes, and the tests
        // expect it to report the source's content type and the byte count as its length.
        BodyWriter buffered = new BodyWriter(source, 0, new Buffer().write(payload));
        System.out.println("buffered body: " + written(buffered) + ", length " + buffered.contentLength() + ", " + buffered.contentType());
        // Kind 1 takes the LogsConfig and a function that writes into an OutputStream; the tests
        // expect the content type to come from the config's lazy value.
        BodyWriter streamed = new BodyWriter(config, 1, (Function1<Object, Object>) stream -> {
            try {
                ((OutputStream) stream).write("streamed log".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // Function1.invoke declares no checked exceptions, so the IOException has to be
                // wrapped before it can leave the lambda.
                throw new UncheckedIOException(e);
            }
            // Function1 must return a value, and this writer has nothing to return.
            return null;
        });
        System.out.println("streamed body: " + written(streamed) + ", length " + streamed.contentLength() + ", " + streamed.contentType());

        Buffer gzipped = new Buffer();
        GzipRequestBody gzip = new GzipRequestBody(source);
        // The size of gzipped is the compressed byte count, which the tests expect contentLength
        // not to know in advance (it reports -1).
        gzip.writeTo(gzipped);
        System.out.println("gzip body: " + gzipped.size() + " bytes, length " + gzip.contentLength() + ", " + gzip.contentType());

        System.out.println("retried statuses: " + RetryStatusCodes.retryStatusCodes);
    }

    /**
     * Drains a body into a fresh Buffer and decodes it as UTF-8; readUtf8 consumes the buffer, so
     * each call needs its own.
     */
    private static String written(RequestBody body) throws IOException {
        Buffer out = new Buffer();
        body.writeTo(out);
        return out.readUtf8();
    }
}
