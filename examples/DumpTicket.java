import java.nio.file.Files;
import java.nio.file.Paths;

import net.ralverio.np.ticket.BrokenTicketException;
import net.ralverio.np.ticket.element.Element;

/**
 * Dump Ticket example
 *
 * <p>
 * Reads a ticket file and prints each of its top-level elements.
 * </p>
 */
public class DumpTicket {

	/**
	 * Expects the ticket file path as the first argument and prints elements with their nested
	 * children.
	 */
	public static void main(String[] args) throws Exception {
		byte[] data = Files.readAllBytes(Paths.get(args[0]));
		try {
			Element[] elements = Element.parse(data);
			for (int i = 0; i < elements.length; i++) {
				System.out.println(elements[i].toString());
			}
		} catch (BrokenTicketException bte) {
			System.err.println(bte.getMessage());
			// A broken ticket exits with status 1 after printing only the message.
			System.exit(1);
		}
	}
}
