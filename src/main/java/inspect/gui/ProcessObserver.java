package inspect.gui;

/**
 * Rozhranie ProcessObserver vyjadruje, ze instancie implementujuce toto rozhranie
 * sleduju vykonavanie nejakej akcie.
 * 
 */
public interface ProcessObserver {

	/**
	 * Po zavolani tejto metody, dana akcia skoncila.
	 */
	public void processEnded();
}
