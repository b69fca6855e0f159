// Stand-in for the game: translatable text, resolved through the loaded lang files.
package net.minecraft.network.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.locale.Language;

public record Component(String key, Object... args) {
	private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s");

	public static Component translatable(String key, Object... args) {
		return new Component(key, args);
	}

	/**
	 * Fills each %s (or %n$s) with the next (or nth) argument; an unknown key stands as itself.
	 */
	public String getString() {
		Matcher matcher = ARGUMENT.matcher(Language.getOrDefault(key));
		StringBuilder out = new StringBuilder();
		int next = 0;
		while (matcher.find()) {
			int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
			Object arg = index < args.length ? args[index] : "";
			String text = arg instanceof Component component ? component.getString() : String.valueOf(arg);
			matcher.appendReplacement(out, Matcher.quoteReplacement(text));
		}
		return matcher.appendTail(out).toString();
	}

	@Override
	public String toString() {
		return getString();
	}
}
