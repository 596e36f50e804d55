/*
 * Drives the mod's config screen as Mod Menu would: before each test the config file is deleted,
 * the config reloaded, and the screen made with a blank "Mods" parent, shown and sized 400x240.
 * The registered sounds form 14 mob groups (13 vanilla mobs and othermod's bee), while the block
 * and ui sounds form none. The helpers find widgets by their labels, and shown() keeps only
 * visible, active ones in screen order.
 */
package de.privinex.bzzbzzmobsilencer.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.privinex.bzzbzzmobsilencer.config.MobSoundConfig;
import de.privinex.bzzbzzmobsilencer.integration.ModMenuIntegration;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MobSilencerScreenTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("bzzbzz-mob-silencer.json");

    private final Minecraft minecraft = new Minecraft();
    private final Screen modList = new Screen(Component.literal("Mods")) {
    };
    private Screen screen;

    @BeforeAll
    static void registerSounds() {
        // Each mob gets two sounds, ambient and hurt, yet counts as one mob in the screen's total.
        for (String mob : List.of("bee", "cat", "chicken", "cow", "creeper", "enderman", "pig", "sheep", "skeleton",
                "spider", "wolf", "zombie", "zombie_villager")) {
            register("minecraft:entity." + mob + ".ambient");
            register("minecraft:entity." + mob + ".hurt");
        }
        register("othermod:entity.bee.buzz");
        register("minecraft:block.stone.break");
        register("minecraft:ui.button.click");
    }

    private static void register(final String id) {
        BuiltInRegistries.SOUND_EVENT.register(Identifier.parse(id), new SoundEvent(Identifier.parse(id)));
    }

    @BeforeEach
    void openAsModMenuDoes() throws Exception {
        Files.deleteIfExists(FILE);
        MobSoundConfig.load();
        this.screen = new ModMenuIntegration().getModConfigScreenFactory().create(this.modList);
        this.minecraft.setScreen(this.screen);
        this.screen.init(this.minecraft, 400, 240);
    }

    private List<String> shown() {
        // Inactive widgets drop out, so a disabled "Next >" on the last page is absent from the
        // list.
        return this.screen.children().stream().filter(widget -> widget.visible && widget.active)
                .map(widget -> widget.getMessage().getString()).toList();
    }

    private Button button(final String textStart) {
        // The first label that starts with the text wins, so "Close" finds the "Close - Page ..."
        // button; it throws when nothing matches.
        return (Button) this.screen.children().stream()
                .filter(widget -> widget.getMessage().getString().startsWith(textStart)).findFirst().orElseThrow();
    }

    private void type(final String text) {
        this.screen.children().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).findFirst().orElseThrow().setValue(text);
        // The tick after setting the text lets the screen apply the new query.
        this.screen.tick();
    }

    @Test
    void switchingAMobOffIsSaved() throws Exception {
        // The footer button joins Close, the page and the mob count; 14 mobs fill two pages, the
        // first holding 12.
        assertTrue(this.shown().containsAll(List.of("Bee [ON]", "Zombie [ON]", "Close - Page 1 / 2 - 14 mobs")));

        this.button("Bee [ON]").onPress();

        assertTrue(this.shown().contains("Bee [OFF]"));
        assertTrue(Files.readString(FILE).contains("\"minecraft:bee\""));
    }

    @Test
    void globalButtonFlipsAndIsSaved() throws Exception {
        this.button("Mob Silencer: ENABLED").onPress();

        assertTrue(this.shown().contains("Mob Silencer: DISABLED"));
        assertTrue(Files.readString(FILE).contains("\"enabled\": false"));
    }

    @Test
    void nextAndPreviousMovePages() {
        assertFalse(this.button("< Previous").active);

        this.button("Next >").onPress();

        // Page 2 holds the last 2 of the 14 mobs, between Clear and "< Previous"; "Next >" is
        // missing because it is inactive.
        assertEquals(List.of("Mob Silencer: ENABLED", "Search mobs by name or entity ID", "Clear", "Zombie Villager [ON]",
                "Bee (othermod) [ON]", "< Previous", "Close - Page 2 / 2 - 14 mobs"), this.shown());
        assertFalse(this.button("Next >").active);

        this.button("< Previous").onPress();
        assertTrue(this.shown().contains("Close - Page 1 / 2 - 14 mobs"));
    }

    @Test
    void searchMatchesEveryTermAndClearResets() {
        // Every term must match: Zombie has "zom" but not "vill", so only Zombie Villager is left,
        // on one page.
        this.type("zom vill");
        assertTrue(this.shown().containsAll(List.of("Zombie Villager [ON]", "Close - Page 1 / 1 - 1 mobs")));

        this.button("Clear").onPress();
        assertTrue(this.shown().contains("Close - Page 1 / 2 - 14 mobs"));

        this.type("dragon");
        // With no match, the footer reads "No mobs found" instead of a page count.
        assertTrue(this.shown().contains("Close - No mobs found"));
    }

    @Test
    void resizeKeepsQueryAndPage() {
        // "minecraft" drops othermod's bee, leaving 13 mobs, so page 2 holds only Zombie Villager.
        this.type("minecraft");
        this.button("Next >").onPress();

        this.screen.init(this.minecraft, 300, 200);

        assertTrue(this.shown().containsAll(List.of("Zombie Villager [ON]", "Close - Page 2 / 2 - 13 mobs")));
        // The edit box's text starts with its value in brackets, which shows that the query
        // survived the new init.
        assertTrue(this.screen.children().stream().map(AbstractWidget::toString).anyMatch(text -> text.startsWith("[minecraft]")));
    }

    @Test
    void closeReturnsToTheParentScreen() {
        this.button("Close").onPress();

        // Close must show the exact parent instance again, not merely some screen.
        assertSame(this.modList, this.minecraft.screen);
    }
}
