/*
 * Reads a whole asset file or raw resource as text and parses it into a JSONArray, returning an
 * empty JSONArray whenever opening, reading or parsing fails.
 */
package presto.park.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;

public class Json {
    public Json() {
    }

    public static JSONArray readFromFile(Context context, String fileName) {
        JSONArray out;
        // try-with-resources closes the asset stream even when parsing throws.
        try (InputStream f = context.getAssets().open(fileName)) {
            out = readFromInputStream(f);
        }
        catch (Exception e) {
            // Any failure, such as a missing file, invalid JSON or top-level JSON that is not an
            // array, ends up as an empty array, so callers cannot tell the cases apart.
            out = new JSONArray();
        }

        return out;
    }

    public static JSONArray readFromResources(Context context, int resId) {
        JSONArray out;
        try (InputStream f = context.getResources().openRawResource(resId)) {
            out = readFromInputStream(f);
        }
        catch (Exception e) {
            out = new JSONArray();
        }

        return out;
    }

    private static JSONArray readFromInputStream(InputStream inputStream) throws JSONException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        // Lines are joined without separators, which leaves valid JSON unchanged because its line
        // breaks only appear between tokens; the reader uses the platform default charset.
        String resultString = reader.lines().collect(Collectors.joining());

        return new JSONArray(resultString);
    }
}
