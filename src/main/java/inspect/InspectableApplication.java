package inspect;

import java.awt.image.BufferedImage;
import java.util.Set;

/**
 * Interface for inspector integration into the game.
 */
public interface InspectableApplication {

    /**
     * Highlights class with given type.
     *
     * @param type highlighted type
     */
    void highlightClass(Class type);

    /**
     * Highlights class instance.
     *
     * @param object highlighted class instance
     */
    void highlightObject(Object object);

    /**
     * Adds new object into application
     *
     * @param obj object to be inserted into app
     */
    void insertNewObject(Object obj);

    /**
     * Removes object from application.
     *
     * @param obj object to be removed
     */
    void removeObject(Object obj);

    /**
     * Gets all instances of certain class in game.
     *
     * @param type instance type
     * @return all instances of certain class in game
     */
    Set<Object> getObjectsOfType(Class type);

    /**
     * Gets image of object from within the application which will be displayed along with inspected data.
     *
     * @param obj object to retrieve image for
     * @return object image
     */
    BufferedImage getObjectImage(Object obj);

    /**
     * Determines the root package to be inspected.
     * <p/>
     * Should be used to allow inspector to "see" only a content of given package
     *
     * @return package path
     */
    String getPackageToInspect();

    /**
     * Sets listener to Inspectable application.
     *
     * @param listener listener to be informed about events within inspectable application
     */
    void setListener(GameListener listener);

}
