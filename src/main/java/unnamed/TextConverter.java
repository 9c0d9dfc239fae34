/*
 * Serializes any object to JSON with a new default Gson on each call.
 */
package unnamed;

import com.google.gson.Gson;

/**
 * Turns an object into its JSON text, for logging.
 */
public class TextConverter {

    public static String toText(Object object) {
        return new Gson().toJson(object);
    }
}
