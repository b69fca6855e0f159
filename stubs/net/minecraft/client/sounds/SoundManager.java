// Stand-in for the game: plays sounds whose event its namespace's sounds.json lists (an unknown
// one does not play, as in the game), ticks the tickable ones and drops them once stopped.
// Nothing is heard.
package net.minecraft.client.sounds;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.Identifier;

public class SoundManager {
	private final List<SoundInstance> playing = new ArrayList<>();
	private final Map<String, Set<String>> events = new HashMap<>();

	public void play(SoundInstance sound) {
		Identifier id = sound.getLocation();
		if (!events.computeIfAbsent(id.getNamespace(), SoundManager::readEvents).contains(id.getPath())) {
			System.err.println("Unable to play unknown soundEvent: " + id);
			return;
		}
		// A zero-volume sound is added anyway; the game skips it unless canStartSilent is true.
		playing.add(sound);
	}

	public void stop(SoundInstance sound) {
		playing.remove(sound);
	}

	public void stopAll() {
		playing.clear();
	}

	public boolean isActive(SoundInstance sound) {
		return playing.contains(sound);
	}

	public List<SoundInstance> getPlaying() {
		return List.copyOf(playing);
	}

	public void tick() {
		for (SoundInstance sound : List.copyOf(playing)) {
			if (sound instanceof AbstractTickableSoundInstance tickable && !tickable.isStopped()) tickable.tick();
		}
		playing.removeIf(sound -> sound instanceof AbstractTickableSoundInstance tickable && tickable.isStopped());
	}

	private static Set<String> readEvents(String namespace) {
		// Only the first sounds.json on the classpath counts; the game merges every pack's file
		// for the namespace.
		var stream = SoundManager.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/sounds.json");
		if (stream == null) return Set.of();
		return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject().keySet();
	}
}
