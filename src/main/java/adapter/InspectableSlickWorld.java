/*
 * Wraps a Slick-based game world so an inspector window can list, highlight, add, move and remove
 * its objects while the game runs. The constructor opens the inspector frame beside the game
 * display. The frame drives the world through the inspectable-application callbacks, and the world
 * reports back through the registered listener on each update and each left-click selection.
 * Selection state (class, actor, pending new actor) is shared by those callbacks, the mouse
 * handlers and renderActors, which draws white, red and green outlines and the pending actor.
 * Actors are written to out.bin on save-and-exit and read back on the next load, after which the
 * file is deleted.
 */
package adapter;

import annotations.Moveable;

import inspect.GameListener;
import inspect.InspectableApplication;
import inspect.InspectorFrame;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.lwjgl.opengl.Display;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;

import sk.torvevel.oop.aliens.actor.Player;
import sk.torvevel.oop.framework.Actor;
import sk.torvevel.oop.framework.GameException;
import sk.torvevel.oop.framework.Input;
import sk.torvevel.oop.framework.SlickWorld;

public class InspectableSlickWorld extends SlickWorld implements InspectableApplication {

    /**
     * Class whose instances are outlined in red; null means no class is highlighted.
     */
    private Class selectedClass;

    /**
     * Actor outlined in green and the one mouseDragged moves; null when nothing, or a non-actor,
     * is selected.
     */
    private Actor selectedActor;

    /**
     * Actor waiting to be placed: it is drawn near the cursor until a left-button release adds it
     * to the world.
     */
    private Actor newActor;

    /**
     * Notified on every update and on left-click selection; may be null, so each use checks it
     * first.
     */
    private GameListener listener;


    @Override
    public String getPackageToInspect() {
        return packageToInspect;
    }

    /**
     * Toggled by the A key in update; while set, renderActors outlines and labels every
     * inspectable actor.
     */
    private boolean highlightAllInspectable;

    /**
     * Set while a Moveable actor is being dragged, so that a press during the drag keeps the
     * selection; cleared on left-button release.
     */
    private boolean movingObject;

    /**
     * Inspectable objects that are not actors, such as player backpacks and non-actors inserted by
     * the inspector.
     */
    private final List<Object> notActorObjects = new ArrayList<>();

    /**
     * Null when the three-argument constructor is used; handed to the inspector unchanged.
     */
    private final String packageToInspect;


    /**
     *
     * @param title - game name
     * @param width - screen width
     * @param height - screen height
     */
    public InspectableSlickWorld(final String title, final int width, final int height) {
        this(title, width, height, null);
    }


    /**
     *
     * @param title - game name
     * @param width - screen width
     * @param height - screen height
     * @param packageToInspect - package for inspecting
     */
    public InspectableSlickWorld(final String title, final int width, final int height, final String packageToInspect) {
        super(title, width, height);
        this.packageToInspect = packageToInspect;
        // The inspector is opened last, after the world and this field are set; it throws
        // HeadlessException when there is no screen.
        createInspector(width, height);
    }


    @Override
    public void setMap(final String resource) {
        // A map replaces the objects of the previous one, as it replaces its actors. The backpacks
        // are collected only after the map has loaded its actors.
        notActorObjects.clear();
        super.setMap(resource);
        // Each Player adds its backpack, so two players give two entries.
        for (final Actor a : actors) {
            if (a instanceof Player) {
                notActorObjects.add(((Player)  a).getBackpack());
            }
        }
    }


    @Override
    public void highlightClass(final Class clazz) {
        // Replaces only the class; the selected actor stays as it was.
        selectedClass = clazz;
    }


    @Override
    public void highlightObject(final Object object) {
        // A non-actor clears the actor selection but keeps the class that was highlighted before.
        if(object instanceof Actor) {
            selectedActor = (Actor) object;
            // The actor's class is highlighted too, so actors of the same type get red outlines
            // around its green one.
            highlightClass(object.getClass());
        } else {
            selectedActor = null;
        }
    }


    @Override
    public void insertNewObject(final Object object) {
        if(object instanceof Actor) {
            // Only one pending actor is held; a second insert before a release replaces the first,
            // which is then never added.
            newActor = (Actor) object;
        } else {
            notActorObjects.add(object);
        }
    }


    @Override
    public void removeObject(final Object object) {
        if(object instanceof Actor) {
            // A non-actor is removed from the list by equals, and only the first match is dropped.
            removeActor((Actor) object);
        } else {
            notActorObjects.remove(object);
        }
    }


    @Override
    public Set<Object> getObjectsOfType(final Class clazz) {
        // Keeps objects whose class is clazz, a subclass or an implementor; the HashSet drops
        // duplicates by equals.
        final Set<Object> objects = new HashSet<>();
        for(final Object o : getInspectableObjects()) {
            if(clazz.isAssignableFrom(o.getClass())) {
                objects.add(o);
            }
        }

        return objects;
    }


    @Override
    public BufferedImage getObjectImage(final Object object) {
        // Stays null for non-actors and when reading fails.
        BufferedImage img = null;
        if(object instanceof Actor) {
            final Actor a = (Actor) object;
            final int width = a.getWidth();
            final int height = a.getHeight();

            try {
                 // Removes every "resources" from the animation path, so "resources/images/x.png"
                 // becomes "/images/x.png" and "images/x.png" gets a leading slash below.
                 String imagePath = a.getAnimation().getResource().replace("resources", "");

                if (!imagePath.startsWith("/")) {
                    imagePath = "/" + imagePath;
                }

                // A leading slash makes getResource look from the classpath root, not from this
                // class's package.
                img = ImageIO.read(getClass().getResource(imagePath));

                // Keeps only the top-left region the size of the actor.
                img = img.getSubimage(0, 0, width, height);
            } catch (final IOException ex) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
            }

        }
        return img;
    }

    @Override
    public void setListener(final GameListener gameListener) {
        listener = gameListener;
    }


    protected List<Object> getInspectableObjects() {
        // Returns a new list on each call, with actors first and then the other objects.
        final List<Object> objects = new ArrayList<>(actors);
        objects.addAll(notActorObjects);
        return objects;
    }


    @Override
    protected void update() {
        // The base update runs first, then the A toggle, then the listener, so the inspector sees
        // the state after this frame.
        super.update();
        if (Input.getInstance().isKeyPressed(Input.Key.A)) {
            highlightAllInspectable = !highlightAllInspectable;
        }

        if (listener != null) {
            listener.stateUpdated();
        }
    }


    @Override
    protected void renderActors(final Graphics g) {
        // Actors are drawn first, so the outlines lie on top of them.
        super.renderActors(g);
        if(highlightAllInspectable) {
            g.setColor(Color.white);
            g.setLineWidth(1f);
        for(final Object object : getInspectableObjects()) {
            if(object instanceof Actor) {
                final Actor a = (Actor) object;
                g.drawRect(a.getX(), a.getY(), a.getWidth(), a.getHeight());
                String name = a.getName();
                if(name == null) {
                    name = "";
                }
                name += ":" + a.getClass().getSimpleName();
                // The label sits 20 pixels above the actor, e.g. "hero:Player", or ":Player" when
                // the name is null.
                g.drawString(name, a.getX(), a.getY() - 20);
            }
            }
        }

        if(selectedClass != null) {
            g.setColor(Color.red);
            g.setLineWidth(2f);
            for(final Object object : getObjectsOfType(selectedClass)) {
                if(object instanceof Actor) {
                    final Actor a = (Actor) object;
                    // For an actor 32 wide at x 100 the rectangle runs from 96 to 135, just
                    // outside the actor's span of 100 to 132.
                    g.drawRect(a.getX()-4, a.getY()-4, a.getWidth()+7, a.getHeight()+7);

                }
            }
        }

        if(selectedActor != null) {
            g.setColor(Color.green);
            g.setLineWidth(2f);
            // For an actor 32 wide at x 100 the rectangle runs from 99 to 132.
            g.drawRect(selectedActor.getX() - 1, selectedActor.getY() - 1, selectedActor.getWidth() + 1, selectedActor.getHeight() + 1);
        }

        if(newActor != null) {
           final int localX = getMouseX();
           final int localY = getMouseY();
            // Uses the same formula as mouseReleased, so the preview matches the spot where the
            // actor will land.
            newActor.getAnimation().draw(localX - newActor.getWidth() - getXOffset(), localY - newActor.getHeight() - getYOffset());

        }
    }


    /**
     * Returns the first actor in list order whose interior strictly contains the point, so points
     * on an edge miss; expects world coordinates.
     */
    protected Actor getActorOnCoordinates(int x, int y) {
        for (final Actor a : actors) {
            if (x > a.getX() && x < (a.getX() + a.getWidth()) && y > a.getY() && y < (a.getY() + a.getHeight())) {
                return a;
            }
        }
        return null;
    }


    @Override
    public void mouseDragged(final int oldx, final int oldy, final int newx, final int newy)
    {
        if (selectedActor != null) {
            // Moveable is inherited, so subclasses of an annotated class can be dragged unless
            // value is false; classes without it cannot.
            final Moveable movable = selectedActor.getClass().getAnnotation(Moveable.class);
            if(movable != null && movable.value()) {
                movingObject = true;
                // The actor's top-left corner follows the cursor; the offset from where it was
                // grabbed is not kept.
                selectedActor.setPosition(newx - getXOffset(), newy - getYOffset());
            }
        }
    }


    @Override
    public void mouseReleased(final int b, final int x, final int y)
    {
        super.mouseReleased(b, x, y);
        // left mouse button
        if(b == 0) {
            // Ending the drag here lets the next press change the selection again.
            if(movingObject) {
                movingObject = false;
            }

            if(newActor != null) {
                // A release at (200, 150) with a 32×32 actor and zero offsets places it at (168,
                // 118), so its bottom-right corner is at the cursor.
                newActor.setPosition(x - newActor.getWidth() - getXOffset(), y - newActor.getHeight() - getYOffset());
                addActor(newActor);
                // Cleared so the preview stops and a later release does not add the actor again.
                newActor = null;
            }
        }
    }


    @Override
    public void mousePressed(final int b, final int x, final int y)
    {
        // left mouse button
        if(b == 0 && !movingObject)
        {
            // Turns screen coordinates into world coordinates before the hit test.
            final Actor a = getActorOnCoordinates(x-getXOffset(), y-getYOffset());
            if(a != null) {
                selectedActor = a;
                selectedClass = a.getClass();
            } else {
                selectedActor = null;
                selectedClass = null;
            }
            // The listener hears every left click made outside a drag, including clicks on empty
            // space, which report null.
            if(listener != null) listener.selectionChanged(selectedActor);
        }
    }


    /**
     * Starts from the actors saved in out.bin when that file exists; otherwise it uses the map's
     * actors through the base loader.
     */
    @Override
    protected void loadActors() throws GameException {

        try {
            File file = new File("out.bin");
            if (file.exists()) {
                final FileInputStream input = new FileInputStream(file);
                final ObjectInputStream decoder;
                try {
                    decoder = new ObjectInputStream(new BufferedInputStream(input));
                } catch (IOException e) {
                    // A file without a valid header is closed before the map's actors are loaded.
                    input.close();
                    throw e;
                }

                   // Reads until the stream ends; a clean end keeps only the saved actors, skips
                   // the base loader and deletes the file.
                   while (true) {
                       Actor a = null;
                       try {
                            a = (Actor) decoder.readObject();
                       } catch (EOFException e) {
                           decoder.close();
                           file.delete();
                           return;
                       } catch (IOException e) {
                           // Any other read error throws away the actors read so far and falls
                           // back to the map's actors.
                           decoder.close();
                           file.delete();
                           actors.clear();
                           super.loadActors();
                           return;
                       }catch (Exception e) {
                            // Other exceptions, such as an object that is not an Actor, skip that
                            // entry and reading goes on.
                            e.printStackTrace();
                       }
                       if (a != null) {
                            actors.add(a);
                       }
                }

            }
            super.loadActors();

        } catch (Exception e) {
            // A failure outside the read loop, such as opening the file, also falls back to the
            // map's actors.
            super.loadActors();
        }
    }


    /**
     * Writes the current actors in list order to out.bin in the working directory, replacing it;
     * every actor and what it references must be Serializable.
     */
    private void saveActors()  throws IOException {
                final ObjectOutputStream encoder = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream("out.bin")));
                for (Actor a : actors) {
                    encoder.writeObject(a);
                }
                encoder.close();
    }

    private void createInspector(int width, int height) throws HeadlessException {
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    GraphicsDevice gd = ge.getDefaultScreenDevice();
    // For a 1920-wide screen and an 800-wide game the inspector is 1100 wide and the game display
    // starts at x 1110.
    int swidth = gd.getDisplayMode().getWidth();
    int sheight = gd.getDisplayMode().getHeight();

        final InspectorFrame inspector = new InspectorFrame(this);

        inspector.setLocation(0, 0);
        inspector.setSize(new Dimension(swidth - width - 20, sheight - 50));
        Display.setLocation(swidth - width - 10, 0);

    final JMenuBar menuBar = new JMenuBar();
    // Labels come from the inspector resource bundle for the default locale; a missing key throws
    // MissingResourceException.
    final JMenu menu = new JMenu(ResourceBundle.getBundle("inspector/inspector").getString("FILE"));
    menuBar.add(menu);
    final javax.swing.JMenuItem exitItem = new JMenuItem();
    exitItem.setAction(new AbstractAction(ResourceBundle.getBundle("inspector/inspector").getString("EXIT")) {
        public void actionPerformed(final ActionEvent event) {
            // Exits without saving the actors.
            System.exit(0);
        }
    });
    menu.add(exitItem);

    final javax.swing.JMenuItem saveAndExitItem = new JMenuItem();
    saveAndExitItem.setAction(new AbstractAction(ResourceBundle.getBundle("inspector/inspector").getString("SAVE_AND_EXIT")) {
        public void actionPerformed(final ActionEvent event) {

            try {
                // A write failure is logged, and the process exits anyway.
                saveActors();
                System.exit(0);
            } catch (final IOException ex) {
               Logger.getLogger(InspectableSlickWorld.class.getName()).log(Level.SEVERE, null, ex);
            }
            System.exit(0);
        }
    });
    menu.add(saveAndExitItem);



    inspector.setJMenuBar(menuBar);
    inspector.setVisible(true);

    }
}
