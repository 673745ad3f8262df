// Stand-in for the Java Web Start API (javax.jnlp), which no registry serves; only the members the
// client calls. Outside Web Start no service is available.
package javax.jnlp;

public class UnavailableServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnavailableServiceException(String message) {
		super(message);
	}
}
