/*
 * Gson serializer that writes a collection as a JSON array, serializing each element through the
 * context so element adapters still apply.
 */
package app.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Collection;

class CollectionSerializer implements JsonSerializer<Collection<?>> {
    @Override
    public JsonElement serialize(Collection<?> src, Type typeOfSrc, JsonSerializationContext context) {
        // A null or empty collection yields null rather than "[]", so [] and null serialize alike.
        if (src == null || src.isEmpty()) {
            return null;
        } else {
            JsonArray array = new JsonArray();
            for (Object child : src) {
                array.add(context.serialize(child));
            }
            return array;
        }
    }
}
