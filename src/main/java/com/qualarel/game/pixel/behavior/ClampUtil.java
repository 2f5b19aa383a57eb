package com.qualarel.game.pixel.behavior;

/**
 * Clamps a value between an upper and lower bound.
 */
class ClampUtil {
    /**
     * Assumes min <= max. For example, clamp(30, 0, 24) is 24 and clamp(-5, 0, 24) is 0.
     */
    static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }
}
