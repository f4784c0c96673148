// Stand-in for Minecraft's ItemTags; tags are read from data/<ns>/tags/items/<path>.json on the class path.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    private static final Map<TagKey<Item>, Set<ResourceLocation>> LUS = new HashMap<>();

    private ItemTags() {
    }

    public static TagKey<Item> create(ResourceLocation id) {
        return new TagKey<>(Registries.ITEM, id);
    }

    /** Whether the item is listed in the tag by any data pack file on the class path. */
    public static boolean contains(TagKey<Item> tag, Item item) {
        return LUS.computeIfAbsent(tag, ItemTags::lire).contains(BuiltInRegistries.f_257033_.m_7981_(item));
    }

    private static Set<ResourceLocation> lire(TagKey<Item> tag) {
        String chemin = "data/" + tag.location().m_135827_() + "/tags/items/" + tag.location().m_135815_() + ".json";
        Set<ResourceLocation> ids = new HashSet<>();
        try {
            for (URL url : Collections.list(ItemTags.class.getClassLoader().getResources(chemin))) {
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    // Each value is read as a plain item id, unlike Minecraft's tag loader: a #tag
                    // reference is not expanded, an object entry fails and replace is ignored.
                    for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("values")) {
                        ids.add(new ResourceLocation(e.getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ids;
    }
}
