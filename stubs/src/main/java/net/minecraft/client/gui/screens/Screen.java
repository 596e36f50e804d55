// Stand-in for Minecraft's screen: no drawing; the host sets the size, runs init and reads the widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected final Font font = new Font();
    public int width;
    public int height;
    protected Minecraft minecraft;

    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(final Component title) {
        this.title = title;
    }

    /** The host's call when the screen is shown and on every resize. */
    public final void init(final Minecraft minecraft, final int width, final int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        this.init();
    }

    protected void init() {
    }

    public void tick() {
    }

    /** The game then shows no screen. */
    public void onClose() {
        this.minecraft.setScreen(null);
    }

    public Component getTitle() {
        return this.title;
    }

    public List<AbstractWidget> children() {
        return List.copyOf(this.widgets);
    }

    protected void clearWidgets() {
        this.widgets.clear();
    }

    protected <T extends AbstractWidget> T addRenderableWidget(final T widget) {
        this.widgets.add(widget);
        return widget;
    }
}
