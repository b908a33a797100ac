package inspect.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * V triede SwingUtils sa nachadzaju specificke objekty pouzivane z rozhrania
 * aplikacie, ake su lookandfeel objekty a metody pouzivane pri konstrukcii
 * samotneho rozhrania.
 * 
 */
public class SwingUtils {

	public final static Color DIALOG_BLUE = new Color(0x23557C); // farba pozadia
																		// dialogov
	public final static Color LT_TEXT = new Color(0xE9E9E9); // farba svetlého
																	// textu
	public final static Color STD_GREY = new Color(0x333333); // farba tmavšieho
																	// textu
	public final static Color BCK_DISABLED_GREY = new Color(0x8CA0AD); // farba
																				// pozadia
																				// zablokovaného
																				// tlačidla
	public final static Color STD_BLUE = new Color(102, 175, 232); // farba
																			// tlačidla
																			// v
																			// šalete
	public final static Color LT_GREY = new Color(0xE1E6EA); // farba pozadia
																	// okna
	public final static Color DK_TEXT_GREY = new Color(41, 41, 45); // farba
																			// textu
																			// v
																			// šalete
	public final static Color HIGHLIGHTED = new Color(0xFFED73);
	public final static Color BLUE = new Color(0x1A96D4);
	public final static Color RED = new Color(0xD24836);

	/**
	 * Icons are loaded once at class initialisation; any missing resource leaves its field null
	 * rather than failing.
	 */
	public final static ImageIcon check = createImageIcon("/inspector/img/check.png", "Nastav");
	public final static ImageIcon deleteSmall = createImageIcon("/inspector/img/delete.png", "Odstran");
	public final static ImageIcon checkPressed = createImageIcon("/inspector/img/check_pressed.png", "Nastav");
	public final static ImageIcon inspectIcon = createImageIcon("/inspector/img/inspect.png", "");
	public final static ImageIcon inspectPressed = createImageIcon("/inspector/img/inspect_pressed.png", "");
	public final static ImageIcon inspectSmall = createImageIcon("/inspector/img/inspect_small.png", "");
	public final static ImageIcon newSmall = createImageIcon("/inspector/img/new_small.png", "");
	public final static ImageIcon okIcon = createImageIcon("/inspector/img/ok.png", "OK");
	public final static ImageIcon okIconPressed = createImageIcon("/inspector/img/ok_pressed.png", "OK");
	public final static ImageIcon okIconDisabled = createImageIcon("/inspector/img/ok_disabled.png", "OK");
	public final static ImageIcon okGrey = createImageIcon("/inspector/img/ok_grey.png", "OK");
	public final static ImageIcon okGreyPressed = createImageIcon("/inspector/img/ok_grey_pressed.png", "OK");
	public final static ImageIcon run = createImageIcon("/inspector/img/run.png", "OK");
	public final static ImageIcon runPressed = createImageIcon("/inspector/img/run_pressed.png", "OK");
	public final static ImageIcon closeIcon = createImageIcon("/inspector/img/close.png", "Zavtvoriť");
	public final static ImageIcon closePressedIcon = createImageIcon("/inspector/img/close_pressed.png", "Zavtvoriť");
	public final static ImageIcon blockDisabled = createImageIcon("/inspector/img/block_disabled_large.png", "");
	public final static ImageIcon block = createImageIcon("/inspector/img/block.png", "");
	public final static ImageIcon setIcon = createImageIcon("/inspector/img/set.png", "Nastaviť");
	public final static ImageIcon setPressedIcon = createImageIcon("/inspector/img/set_pressed.png", "Nastaviť");
	public final static ImageIcon arrowPressed = createImageIcon("/inspector/img/arrow_pressed.png", "Nastaviť");
	public final static ImageIcon collapseIcon = createImageIcon("/inspector/img/collapse.png", "Skryť");
	public final static ImageIcon expandIcon = createImageIcon("/inspector/img/expand.png", "Otvoriť");
	public final static ImageIcon blueArrow = createImageIcon("/inspector/img/arrow_blue.png", "Vykonať");
	public final static ImageIcon disabledArrow = createImageIcon("/inspector/img/arrow_grey.png", "Vykonať");
	public final static ImageIcon blueArrowReversed = createImageIcon("/inspector/img/arrow_blue_reversed.png", "Vykonať");
	public final static ImageIcon disabledArrowReversed = createImageIcon("/inspector/img/arrow_grey_reversed.png", "Vykonať");
	public final static ImageIcon arrowPressedReversed = createImageIcon("/inspector/img/arrow_pressed_reversed.png", "Nastaviť");

	/**
	 * Vytvori pozadie za dialogom.
	 * 
	 * @param dialog
	 *            dialogove okno
	 * @param parent
	 *            rodic dialogu
	 */
	public static void createDialogBackPanel(JDialog dialog, Component parent) {
		// The dialog's current content pane becomes a child of the new pane, so the dialog content
		// must be complete before this call.
		DialogBackPanel newContentPane = new DialogBackPanel(dialog);
		dialog.setContentPane(newContentPane);
		// The dialog covers the whole parent area; the real content is centred inside it on a
		// translucent backdrop.
		dialog.setSize(parent.getSize());
		dialog.setLocation(parent.getLocationOnScreen());
		// The flag is passed through but addEscapeToCloseSupport does not read it.
		addEscapeToCloseSupport(dialog, true);
	}

	/**
	 * Zobrazi dialog.
	 * 
	 * @param dialog
	 *            dialogover okno
	 */
	public static void fadeIn(JDialog dialog) {
		dialog.setVisible(true);
	}

	/**
	 * Skryje dialog
	 * 
	 * @param dialog
	 *            dialogove okno
	 */
	public static void fadeOut(final JDialog dialog) {
		// dispose releases the native window; a modal setVisible call in the caller returns once
		// the dialog is hidden.
		dialog.setVisible(false);
		dialog.dispose();
	}

	/**
	 * Umozni zatvorit dialog stlacenim klavesy escape.
	 * 
	 * @param dialog
	 *            dialogove okno
	 * @param fadeOnClose
	 *            priznak postupneho skrytia (nepouziva sa)
	 */
	public static void addEscapeToCloseSupport(final JDialog dialog, boolean fadeOnClose) {
		ActionListener escListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Escape hides and disposes the dialog, as fadeOut does.
				fadeOut(dialog);
			}
		};

		dialog.getRootPane().registerKeyboardAction(escListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Returns null and logs to stderr when the resource is not on the classpath.
	 */
	protected static ImageIcon createImageIcon(String path, String description) {
		java.net.URL imgURL = SwingUtils.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL, description);
		} else {
			System.err.println("Couldn't find file: " + path);
			return null;
		}
	}

	/**
	 * Panel predstavujuci pozadie za dialogom
	 */
	private static class DialogBackPanel extends JPanel {
		/**
		 * The alpha is 0xAA of 0xFF, about 67% opaque white, drawn over the whole backdrop.
		 */
		private static final Paint FILL = new Color(0xAAFFFFFF, true);

		private final Component cmp;
		private final JLabel title = new JLabel();
		private final JLabel info = new JLabel(ResourceBundle.getBundle("inspector/inspector").getString("CLOSE_DIALOG"));

		public DialogBackPanel(JDialog dialog) {
			cmp = dialog.getContentPane();
			this.setOpaque(false);
			title.setText(dialog.getTitle());

			// Null layout means every child needs an explicit size and location; sizes are set
			// below and locations in paintComponent.
			this.setLayout(null);
			this.add(cmp);

			this.add(title);
			this.add(info);

			title.setForeground(STD_GREY);
			title.setFont(new Font("Arial", Font.BOLD, 14));

			info.setForeground(STD_GREY);

			title.setSize(title.getPreferredSize());
			info.setSize(info.getPreferredSize());

			// Preferred size is raised to the minimum in each dimension separately; for example
			// 200x80 preferred with a 250x100 minimum gives 250x100.
			Dimension size = cmp.getPreferredSize();

			if (size.getHeight() < cmp.getMinimumSize().getHeight()) {
				size.height = (int) cmp.getMinimumSize().getHeight();
			}

			if (size.getWidth() < cmp.getMinimumSize().getWidth()) {
				size.width = (int) cmp.getMinimumSize().getWidth();
			}

			cmp.setSize(size);
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			int w = getWidth();
			int h = getHeight();
			// Positions are recomputed on every paint so the content stays centred after resizing;
			// for example w=800 and a content width of 300 give x=250.
			cmp.setLocation((w / 2) - (cmp.getWidth() / 2), (h / 2) - (cmp.getHeight() / 2));
			// The title sits just above the content's top-left corner.
			title.setLocation((w / 2) - (cmp.getWidth() / 2), (h / 2) - (cmp.getHeight() / 2) - title.getHeight());
			// The info label sits above the content, right-aligned with its right edge.
			info.setLocation((w / 2) + (cmp.getWidth() / 2) - info.getWidth(), (h / 2) - (cmp.getHeight() / 2) - info.getHeight());
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setPaint(FILL);
			g2.fillRect(0, 0, w, h);
			g2.dispose();
		}
	}

	/**
	 * Maps each primitive type to its wrapper so that a String constructor can be looked up for
	 * primitive parameters.
	 */
	private static final Map<Class<?>, Class<?>> PRIMITIVES_TO_WRAPPERS = new HashMap<Class<?>, Class<?>>();
	static {
		// all primitive wrapper types defined here
		PRIMITIVES_TO_WRAPPERS.put(boolean.class, Boolean.class);
		PRIMITIVES_TO_WRAPPERS.put(byte.class, Byte.class);
		PRIMITIVES_TO_WRAPPERS.put(short.class, Short.class);
		PRIMITIVES_TO_WRAPPERS.put(char.class, Character.class);
		PRIMITIVES_TO_WRAPPERS.put(int.class, Integer.class);
		PRIMITIVES_TO_WRAPPERS.put(long.class, Long.class);
		PRIMITIVES_TO_WRAPPERS.put(float.class, Float.class);
		PRIMITIVES_TO_WRAPPERS.put(double.class, Double.class);
	}

	/**
	 * Holds the wrapper classes only; the primitives themselves are not in this list.
	 */
	public static final List<Class<?>> WRAPPERS = new ArrayList<Class<?>>(PRIMITIVES_TO_WRAPPERS.values());

	/**
	 * Metoda, ktora overi, ci je hodnota vstupneho retazca vhodna pre konverziu
	 * na objekt triedy type.
	 * 
	 * @param input
	 *            vstupny retazec
	 * @param type
	 *            trieda
	 * @return true, ak sa z retazca podarilo vytvorit objekt, inak false
	 */
	protected static boolean validatePrimitiveInput(String input, Class type) {
		// Any failure counts as invalid, including a type without a public String constructor and
		// a parse error thrown from that constructor.
		try {
			makeObjectFromString(input, type);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Metoda, ktora z retazca vytvori vhodny objekt, na zaklade druheho
	 * parametra.
	 * 
	 * @param input
	 *            vstupny retazec
	 * @param type
	 *            trieda, na zaklade ktorej sa urci, aky objekt ma byt
	 *            vytvoreni
	 * @return vytvoreny objekt
	 * @throws InstantiationException
	 * @throws NoSuchMethodException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
	 */
	protected static Object makeObjectFromString(String input, Class type) throws InstantiationException, NoSuchMethodException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException {
		// ak je dany atribut primitivny, ziska sa jeho objektovy ekvivalent
		Class wrappedType = type.isPrimitive() ? PRIMITIVES_TO_WRAPPERS.get(type) : type;
		// Character has no String constructor: a char is given as exactly one character.
		if (wrappedType.equals(Character.class)) {
			if (input.length() != 1) {
				throw new IllegalArgumentException(input);
			}
			return input.charAt(0);
		}
		// Needs a public constructor taking one String, as the numeric wrappers, Boolean and
		// String have. A format error arrives wrapped in InvocationTargetException.
		return wrappedType.getConstructor(new Class[] { String.class }).newInstance(new Object[] { input });
	}
}
