// Stand-in for the game: the loaded translations (en_us), read from the mods' lang files.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
	private static final Map<String, String> TRANSLATIONS = new HashMap<>();

	private Language() {
	}

	public static void load(String resource) {
		var stream = Language.class.getClassLoader().getResourceAsStream(resource);
		if (stream == null) return;
		JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject()
			.entrySet().forEach(entry -> TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
	}

	/**
	 * Static here; the game asks Language.getInstance() for it.
	 */
	public static String getOrDefault(String key) {
		return TRANSLATIONS.getOrDefault(key, key);
	}
}
