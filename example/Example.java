import callbacks.Callback;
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
import lazyvalue.LazyValue;
import logsconfig.LogsConfig;
import media.ContentType;
import requests.RequestPayload;
import sinks.DataBuffer;
import sinks.DataSink;
import userinfo.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Runs each job of the library once and prints what comes back. */
public final class Example {
    public static void main(String[] args) {
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(new FlagParser()).create();
        Map<String, ?> numbers = gson.fromJson("{\"int\":42,\"long\":3000000000,\"fraction\":1.5}", new MapTypeToken().getType());
        numbers.forEach((name, value) -> System.out.println("number " + name + ": " + value + " (" + value.getClass().getSimpleName() + ")"));

        System.out.println("parseOperator(\"semver_gt\"): " + FlagParser.parseOperator("semver_gt"));
        System.out.println("parseOperator(\"EXACT\"): " + FlagParser.parseOperator("EXACT"));
        System.out.println("parseType(\"cohort\"): " + FlagParser.parseType("cohort"));
        System.out.println("parseType(\"group\"): " + FlagParser.parseType("group"));

        FlagProperty property = new FlagProperty("plan", "pro", FlagOperator.EXACT, FlagType.PERSON, false, new ArrayList<>(List.of("beta")));
        String json = gson.toJson(property);
        System.out.println("property JSON: " + json);
        System.out.println("read back equals: " + property.equals(gson.fromJson(json, FlagProperty.class)));

        SdkCore core = new SdkCore(new UserInfo(new LazyValue<>(() -> Map.of("$os_name", "Android", "$os_version", "14"))));
        LogsConfig config = new LogsConfig(new LazyValue<>(() -> new ContentType("application/json")));
        LogsDescriptor logs = FlagParser.createLogsDescriptor(core, config, "api-key");
        Map<String, ?> record = gson.fromJson("{\"level\":6,\"message\":\"disk full\",\"date\":1700000000000}", new MapTypeToken().getType());
        Object tags = logs.serviceMapper.invoke(record);
        System.out.println("logs descriptor: type " + logs.type + ", key " + logs.key + ", tags " + tags);
        System.out.println("record: level " + logs.levelMapper.invoke(record) + ", fatal " + logs.isFatalRecord.invoke(record)
            + ", message " + logs.messageMapper.invoke(record) + ", time " + logs.timestampMapper.invoke(record));
        System.out.println("formatted: " + logs.formatter.invoke(record, tags));

        byte[] payload = "{\"event\":\"opened\"}".getBytes(StandardCharsets.UTF_8);
        RequestPayload source = new RequestPayload() {
            @Override
            public ContentType contentType() {
                return new ContentType("application/json");
            }

            @Override
            public void writeTo(DataSink sink) {
                sink.write(payload);
            }
        };
        BodyWriter buffered = new BodyWriter(source, 0, new DataBuffer(payload));
        System.out.println("buffered body: " + written(buffered) + ", length " + buffered.contentLength() + ", " + buffered.contentType());
        BodyWriter streamed = new BodyWriter(config, 1, (Callback) stream -> {
            try {
                ((OutputStream) stream).write("streamed log".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return null;
        });
        System.out.println("streamed body: " + written(streamed) + ", length " + streamed.contentLength() + ", " + streamed.contentType());

        ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
        GzipRequestBody gzip = new GzipRequestBody(source);
        gzip.writeTo(new DataSink(gzipped));
        System.out.println("gzip body: " + gzipped.size() + " bytes, length " + gzip.contentLength() + ", " + gzip.contentType());

        System.out.println("retried statuses: " + RetryStatusCodes.retryStatusCodes);
    }

    private static String written(RequestPayload body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        body.writeTo(new DataSink(out));
        return out.toString(StandardCharsets.UTF_8);
    }
}
