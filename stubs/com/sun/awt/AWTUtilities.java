package com.sun.awt;

import java.awt.Color;
import java.awt.GraphicsDevice;
import java.awt.Window;

/**
 * Stand-in for the JDK's old com.sun.awt.AWTUtilities, gone since Java 9: only the call the
 * inspector's dialogs make, done with today's Window API.
 */
public final class AWTUtilities {
    private AWTUtilities() {
    }

    /**
     * A window that is not opaque gets a transparent background, where the screen supports
     * translucent windows; elsewhere it stays opaque.
     */
    public static void setWindowOpaque(Window window, boolean opaque) {
        GraphicsDevice device = window.getGraphicsConfiguration().getDevice();
        if (device.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSLUCENT)) {
            window.setBackground(opaque ? null : new Color(0, 0, 0, 0));
        }
    }
}
