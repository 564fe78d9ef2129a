/*
 * Registers this package's adapters on the caller's builder, which is mutated, and returns the
 * built Gson.
 */
package app.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import chat.poll.model.AuthToken;
import chat.poll.model.Outcome;
import chat.poll.model.response.TypedValue2;
import rendavan.lifecycle.RendaVanConfig;

import java.util.Collection;

public class GsonBuilderHelper {
    public static Gson createGson(final GsonBuilder builder, final RendaVanConfig rendaVanConfig, boolean registerCollections) {

        // A hierarchy adapter covers every Collection subtype, such as List and Set, not just
        // Collection itself.
        if (registerCollections) builder.registerTypeHierarchyAdapter(Collection.class, new CollectionSerializer());

        builder.registerTypeAdapter(Outcome.class, new OutcomeDeserializer());
        builder.registerTypeAdapter(AuthToken.class, new ObjectDeserializer());
        // Hierarchy registration also covers TypedValue2 subclasses.
        builder.registerTypeHierarchyAdapter(TypedValue2.class, new TypedValueDeserializer(rendaVanConfig));

        return builder.create();
    }
}
