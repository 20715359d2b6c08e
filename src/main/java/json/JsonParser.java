package json;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads one JSON value: objects become maps, arrays lists, numbers doubles.
 */
public final class JsonParser {

    public interface Callback {
        Object parse(JsonReader reader);
    }

    /**
     * An IOException from the stream is rethrown unchecked as IllegalArgumentException.
     */
    public static Object parse(JsonReader reader) {
        try {
            return readValue(reader);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Object readValue(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT: {
                // LinkedHashMap keeps the document's key order. A repeated key keeps its first
                // position but takes the last value.
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    map.put(name, readValue(reader));
                }
                reader.endObject();
                return map;
            }
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(readValue(reader));
                }
                reader.endArray();
                return list;
            }
            case BOOLEAN:
                return reader.nextBoolean();
            case NUMBER:
                // Every number comes back as a double. For example, 3 is returned as 3.0, and
                // integers above 2^53 lose precision.
                return reader.nextDouble();
            case NULL:
                reader.nextNull();
                return null;
            default:
                // All remaining tokens, in practice strings, are read with nextString.
                return reader.nextString();
        }
    }
}
