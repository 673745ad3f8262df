// Stand-in for the Java Web Start API (javax.jnlp), which no registry serves; only the members the
// client calls. Outside Web Start no service is available.
package javax.jnlp;

public interface IntegrationService {

	boolean hasDesktopShortcut();

	boolean hasMenuShortcut();

	boolean removeShortcuts();

	boolean requestShortcut(boolean onDesktop, boolean inMenu, String subMenu);
}
