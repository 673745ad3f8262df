// Stand-in for the Java Web Start API (javax.jnlp), which no registry serves; only the members the
// client calls. Outside Web Start no service is available.
package javax.jnlp;

public final class ServiceManager {

	private ServiceManager() {
	}

	/**
	 * Always fails: this program does not run under Web Start.
	 */
	public static Object lookup(String name) throws UnavailableServiceException {
		throw new UnavailableServiceException("Not running under Java Web Start: " + name);
	}
}
