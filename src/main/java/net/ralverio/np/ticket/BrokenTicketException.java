package net.ralverio.np.ticket;

/**
 * Broken Ticket Exception
 *
 * <p>
 * Thrown when a ticket's bytes can not be decoded into elements.
 * </p>
 */
public class BrokenTicketException extends Exception {

	public BrokenTicketException(String message) {
		super(message);
	}

	/**
	 * Wraps a lower-level failure, such as input ending early, keeping it as the cause.
	 */
	public BrokenTicketException(Throwable cause) {
		super(cause);
	}

	public BrokenTicketException(String message, Throwable cause) {
		super(message, cause);
	}
}
