package com.qualarel.game.pixel.views;

/**
 * Listener of {@link PaletteView}: the colour under the finger while it moves, the release, and
 * the colour picked at the release point (x and y in view pixels).
 */
public interface ColorPickingListener {
    void onColorPicking(int color, int x, int y);

    void onPickingReleased();

    void onColorPicked(int color, int x, int y);
}
