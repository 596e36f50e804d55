// Stand-in for Minecraft's sound engine: every sound it is given starts, short of audio.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundEngine {
    public PlayResult play(final SoundInstance sound) {
        return PlayResult.STARTED;
    }

    public enum PlayResult {
        STARTED,
        NOT_STARTED
    }
}
