package com.pelvaro.xpbar.utils;

/**
 * Preset bar colours, eight of each kind, one per band of the RotateImage dial.
 */
public class ColorUtils {

    /**
     * Gradient presets: start, middle, end, background.
     */
    public static final int[][] gradientHexes = {
            {0xFF0D47A1, 0xFF1E88E5, 0xFF64B5F6, 0xFF263238}, // blue
            {0xFF1B5E20, 0xFF43A047, 0xFF9CCC65, 0xFF263238}, // green
            {0xFFE65100, 0xFFFB8C00, 0xFFFFCA28, 0xFF3E2723}, // orange
            {0xFFB71C1C, 0xFFE53935, 0xFFFF8A80, 0xFF3E2723}, // red
            {0xFF4A148C, 0xFF8E24AA, 0xFFCE93D8, 0xFF212121}, // purple
            {0xFF004D40, 0xFF00897B, 0xFF80CBC4, 0xFF212121}, // teal
            {0xFF880E4F, 0xFFD81B60, 0xFFF48FB1, 0xFF37474F}, // pink
            {0xFFF57F17, 0xFFFDD835, 0xFFFFF59D, 0xFF37474F}  // yellow
    };

    /**
     * Flat presets: progress, background.
     */
    public static final int[][] flatHexes = {
            {0xFF1E88E5, 0xFF263238},
            {0xFF43A047, 0xFF263238},
            {0xFFFB8C00, 0xFF3E2723},
            {0xFFE53935, 0xFF3E2723},
            {0xFF8E24AA, 0xFF212121},
            {0xFF00897B, 0xFF212121},
            {0xFFD81B60, 0xFF37474F},
            {0xFFFDD835, 0xFF37474F}
    };
}
