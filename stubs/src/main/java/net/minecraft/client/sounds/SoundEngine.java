// Stand-in for Minecraft's sound engine: it keeps what it starts, short of audio.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundEngine {
    private final List<SoundInstance> playing = new ArrayList<>();

    public PlayResult play(final SoundInstance sound) {
        this.playing.add(sound);
        return PlayResult.STARTED;
    }

    public enum PlayResult {
        STARTED,
        NOT_STARTED
    }
}
