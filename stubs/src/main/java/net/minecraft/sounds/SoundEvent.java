// Stand-in for Minecraft's sound event: the sound's id, no audio.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
}
