/*
 * Callback through which parameter panels enable or disable their owner's invoke action.
 */
package inspect.gui;

public interface OperationPanel {

    public void enableInvoke();

    public void disableInvoke();
}
