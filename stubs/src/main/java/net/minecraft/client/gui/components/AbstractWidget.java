// Stand-in for Minecraft's widget: bounds, message and state, no drawing.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * Bounds are fixed at construction here; Minecraft's widget can be moved and resized afterwards.
 */
public abstract class AbstractWidget {
    public boolean active = true;
    public boolean visible = true;

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private Component message;

    protected AbstractWidget(final int x, final int y, final int width, final int height, final Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() {
        return this.message;
    }

    public void setMessage(final Component message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return this.getMessage().getString() + " (" + this.x + "," + this.y + " " + this.width + "x" + this.height + ")"
                + (this.active ? "" : " inactive") + (this.visible ? "" : " hidden");
    }
}
