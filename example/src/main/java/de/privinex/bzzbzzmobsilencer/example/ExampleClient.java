/*
 * Example host, not part of the mod and kept out of its jar: it does the part of Minecraft, Fabric
 * Loader and Mod Menu that the mod needs, driven by commands on standard input.
 */
package de.privinex.bzzbzzmobsilencer.example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Both JSON files are read from the classpath while the class loads, so a bad descriptor or mixins
 * file fails before main runs any command.
 */
public final class ExampleClient {
    private static final JsonObject MOD = readJson("fabric.mod.json");
    /**
     * One parsed JSON per entry of the descriptor's "mixins" array; play later reads each file's
     * "package" and "client" names to find handler classes.
     */
    private static final List<JsonObject> MIXINS = MOD.getAsJsonArray("mixins").asList().stream()
            .map(mixinsFile -> readJson(mixinsFile.getAsString())).toList();
    private static final SoundEngine SOUND_ENGINE = new SoundEngine();
    /**
     * The shown screen lives here, while the static field below keeps the one that "open" made;
     * when the two differ, the config screen has closed itself.
     */
    private static final Minecraft MINECRAFT = new Minecraft();
    private static Screen screen;

    private ExampleClient() {
    }

    /**
     * Each client entrypoint is created and run once, in descriptor order, before any command is
     * read; reflective failures are not caught and end the program.
     */
    public static void main(final String[] args) throws Exception {
        for (JsonElement entrypoint : MOD.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) create(entrypoint.getAsString())).onInitializeClient();
        }

        final BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // The loop ends on end of input or a trimmed "quit"; a runtime failure of one command is
        // printed and the next line is read.
        while ((line = input.readLine()) != null && !line.trim().equals("quit")) {
            try {
                run(line.trim());
            } catch (final RuntimeException exception) {
                System.out.println("Cannot do that: " + exception.getMessage());
            }
        }
    }

    private static void run(final String line) throws ReflectiveOperationException {
        // An empty line splits into one empty word, which falls to the default case as an unknown
        // command; a missing argument, such as "click" alone, throws an index exception that main
        // prints.
        final String[] words = line.split("\\s+");
        switch (words[0]) {
            case "register" -> {
                // Each id is counted even when repeated, so "register a:x a:x" reports 2 sounds.
                for (String name : Arrays.asList(words).subList(1, words.length)) {
                    final Identifier id = Identifier.parse(name);
                    BuiltInRegistries.SOUND_EVENT.register(id, new SoundEvent(id));
                }
                System.out.println("Registered " + (words.length - 1) + " sounds.");
            }
            case "open" -> {
                // Only the first "modmenu" entrypoint is used; the blank "Mods" screen passed in
                // is where a closing config screen returns.
                final JsonElement modMenu = MOD.getAsJsonObject("entrypoints").getAsJsonArray("modmenu").get(0);
                // Mod Menu opens config screens from its mod list.
                screen = ((ModMenuApi) create(modMenu.getAsString())).getModConfigScreenFactory().create(new Screen(Component.literal("Mods")) {
                });
                MINECRAFT.setScreen(screen);
                // The size is 400x240 unless both width and height are given, so "open 300" alone
                // still uses the default.
                resize(words.length > 2 ? words : new String[] {"open", "400", "240"});
            }
            case "resize" -> resize(words);
            case "click" -> {
                // The index is a position in the list that printScreen shows; a widget that is not
                // a visible, active button is skipped, but the list is printed anyway.
                final AbstractWidget widget = openScreen().children().get(Integer.parseInt(words[1]));
                if (widget instanceof Button button && button.visible && button.active) {
                    button.onPress();
                }
                printScreen();
            }
            case "type" -> {
                for (AbstractWidget widget : openScreen().children()) {
                    if (widget instanceof EditBox box) {
                        // The value is everything after the command word, so "type zom vill" keeps
                        // its inner space, and every edit box on the screen gets it.
                        box.setValue(line.substring(words[0].length()).trim());
                    }
                }
                // The tick runs after the value is set, so the screen can act on the new text
                // before the widgets are printed.
                screen.tick();
                printScreen();
            }
            case "play" -> System.out.println(words[1] + " " + play(SOUND_ENGINE, () -> Identifier.parse(words[1])));
            default -> System.out.println("Unknown command: " + line);
        }
    }

    /**
     * Plays the sound as the game does with the mod's mixins applied: the handlers that the mixins
     * files inject at the head of play run first, and a cancel stands for the result.
     */
    public static SoundEngine.PlayResult play(final SoundEngine engine, final SoundInstance sound) throws ReflectiveOperationException {
        for (JsonObject mixins : MIXINS) {
            for (JsonElement name : mixins.getAsJsonArray("client")) {
                final Class<?> mixin = Class.forName(mixins.get("package").getAsString() + "." + name.getAsString());
                for (Method handler : mixin.getDeclaredMethods()) {
                    final Inject inject = handler.getAnnotation(Inject.class);
                    // A method runs only if it carries @Inject, names "play" in its method list
                    // and has "HEAD" as its first injection point.
                    if (inject == null || !List.of(inject.method()).contains("play") || !inject.at()[0].value().equals("HEAD")) {
                        continue;
                    }
                    // Passing the annotation's cancellable flag keeps Mixin's rule that only a
                    // cancellable callback may take a return value.
                    final CallbackInfoReturnable<SoundEngine.PlayResult> callback = new CallbackInfoReturnable<>("play", inject.cancellable());
                    handler.setAccessible(true);
                    // A fresh mixin instance is made for each call; the arguments must match the
                    // handler's parameters, or invoke throws an IllegalArgumentException.
                    handler.invoke(mixin.getDeclaredConstructor().newInstance(), sound, callback);
                    // The first handler that cancels decides the result and later handlers are
                    // skipped; if none cancels, the engine plays the sound.
                    if (callback.isCancelled()) {
                        return callback.getReturnValue();
                    }
                }
            }
        }
        return engine.play(sound);
    }

    private static void resize(final String[] words) {
        // Init rebuilds the widgets for the given width and height; a non-number argument throws a
        // NumberFormatException, which main prints.
        openScreen().init(MINECRAFT, Integer.parseInt(words[1]), Integer.parseInt(words[2]));
        printScreen();
    }

    private static Screen openScreen() {
        // This throws before any "open" and after the screen has closed itself, for example after
        // its Close button is pressed.
        if (screen == null || MINECRAFT.screen != screen) {
            throw new IllegalStateException("no screen is open");
        }
        return screen;
    }

    private static void printScreen() {
        if (MINECRAFT.screen != screen) {
            // With the config screen gone, the title of the screen now shown is printed, such as
            // "Mods", or "the game" when no screen is set.
            System.out.println("The screen is closed; shown now: " + (MINECRAFT.screen == null ? "the game" : MINECRAFT.screen.getTitle().getString()));
            return;
        }
        final List<AbstractWidget> widgets = screen.children();
        for (int index = 0; index < widgets.size(); index++) {
            System.out.println(index + ": " + widgets.get(index));
        }
    }

    private static Object create(final String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static JsonObject readJson(final String resource) {
        // A missing resource yields a null stream, which makes the reader fail; only read errors
        // are wrapped in the IllegalStateException.
        try (Reader reader = new InputStreamReader(ExampleClient.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (final IOException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
