/*
 * Starts the game. It allows software OpenGL rendering and sizes the window from the default
 * screen's width, then gives the world its actor factory and training map before running it.
 */
package sk.torvevel.oop.aliens;

import adapter.InspectableSlickWorld;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import sk.torvevel.oop.aliens.actor.AlienBreedActorFactory;

public class Main {
    public static void main(String[] args) throws Exception {
        System.setProperty("org.lwjgl.opengl.Display.allowSoftwareOpenGL", "true");

        String gamePackage = "sk.torvevel.oop";
        GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        int displayWidth = gd.getDisplayMode().getWidth();

        InspectableSlickWorld world;

        // A 1920-wide screen gives a 1000x700 window and 1280 gives 800x600; a width of exactly
        // 1000 or less gives 600x500.
        if (displayWidth > 1500)
            world = new InspectableSlickWorld("Alien Breed", 1000, 700, gamePackage);
        else if (displayWidth > 1000)
            world = new InspectableSlickWorld("Alien Breed", 800, 600, gamePackage);
        else
            world = new InspectableSlickWorld("Alien Breed", 600, 500, gamePackage);

        world.setFactory(new AlienBreedActorFactory());
        world.setMap("level/training-level.tmx");
        world.run();
    }
}
