// Stand-in for Minecraft's client: it only keeps the screen that is shown; the host sizes screens.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    public Screen screen;

    public void setScreen(final Screen screen) {
        this.screen = screen;
    }
}
