// Stand-in for Minecraft's Language: en_us translations from the loaded mods' lang files.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.network.chat.Component;

public class Language {
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s");
    private static final Language INSTANCE = new Language();
    private final Map<String, String> traductions = new HashMap<>();

    public static Language m_128107_() {
        return INSTANCE;
    }

    /** Reads assets/<ns>/lang/en_us.json of every namespace given, from the whole class path. */
    public static void load(Collection<String> namespaces) {
        try {
            for (String ns : namespaces) {
                for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets/" + ns + "/lang/en_us.json"))) {
                    try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(r).getAsJsonObject().entrySet()
                                .forEach(e -> INSTANCE.traductions.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean m_6722_(String key) {
        return traductions.containsKey(key);
    }

    /** The translation with its %s and %n$s arguments filled in; the key itself when there is none. */
    public String format(String key, Object[] args) {
        String modele = traductions.get(key);
        if (modele == null) {
            return key;
        }
        Matcher m = ARGUMENT.matcher(modele);
        StringBuilder sortie = new StringBuilder();
        int suivant = 0;
        while (m.find()) {
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : suivant++;
            // A missing argument becomes an empty string, and %% is not turned into a percent sign
            // as Minecraft's translated components do.
            Object arg = i < args.length ? args[i] : "";
            m.appendReplacement(sortie, Matcher.quoteReplacement(arg instanceof Component c ? c.getString() : String.valueOf(arg)));
        }
        m.appendTail(sortie);
        return sortie.toString();
    }
}
