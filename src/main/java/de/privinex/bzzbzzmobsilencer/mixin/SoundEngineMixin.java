/*
 * Cancels the sound engine's play call at its start whenever the matcher reports that the sound's
 * id, as "namespace:path" text, belongs to a muted mob. Sounds it does not match go on to play
 * normally.
 */
package de.privinex.bzzbzzmobsilencer.mixin;

import de.privinex.bzzbzzmobsilencer.sound.MobSoundMatcher;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SoundEngine.class)
public class SoundEngineMixin {
    // Every sound the game plays passes here first, so a muted mob's sound never starts.
    @Inject(method = "play", at = @At("HEAD"), cancellable = true)
    private void bzzbzzmobsilencer$muteSwitchedOffMobs(final SoundInstance sound,
            final CallbackInfoReturnable<SoundEngine.PlayResult> callback) {
        if (MobSoundMatcher.shouldMute(sound.getIdentifier().toString())) {
            // A return value on a cancellable callback ends the call here, so the engine's own
            // play body never runs for this sound.
            callback.setReturnValue(SoundEngine.PlayResult.NOT_STARTED);
        }
    }
}
