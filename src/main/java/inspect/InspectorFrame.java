/*
 * Builds the top-level inspector window: it switches Swing to the platform look and feel, then
 * titles the frame from the inspector resource bundle and fills its center with an Inspector for
 * the given application. Closing the window exits the process.
 */
package inspect;

import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class InspectorFrame extends JFrame {

    private static final String VERSION_NUMBER = "v1.02";

    public InspectorFrame(InspectableApplication game) throws HeadlessException {
        //use the system look and feel
        try {
            // The look and feel is set before init creates any component, so all of them use it; a
            // failure is only logged and the default look stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            Logger.getLogger(InspectorFrame.class.getName()).log(Level.SEVERE, null, ex);
        }

        init(game);
    }

    private void init(InspectableApplication game) {
        ResourceBundle bundle = ResourceBundle.getBundle("inspector/inspector");
        setTitle(bundle.getString("TITLE") + VERSION_NUMBER);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        add(new Inspector(game), BorderLayout.CENTER);
    }
}
