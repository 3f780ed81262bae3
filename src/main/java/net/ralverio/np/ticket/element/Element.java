package net.ralverio.np.ticket.element;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

import net.ralverio.np.ticket.BrokenTicketException;

/**
 * Abstract Element class
 *
 * <p>
 * <u>Structure</u>
 * <ul>
 * 	<li><b>short</b>: Tag (Big endian)</li>
 * 	<li><b>short</b>: Length (Big endian)</li>
 * 	<li><b>byte[]</b>: Value</li>
 * </ul>
 * </p>
 */
public abstract class Element {

	// Game Core Tag IDs
	/**
	 * Compound
	 */
	public static final short SCE_NET_NP_TICKET_GC_TAG_COMPOUND = 0x0000;
	/**
	 * int(4byte)
	 */
	public static final short SCE_NET_NP_TICKET_GC_TAG_INTEGER = 0x0001;
	/**
	 * long(8byte)
	 */
	public static final short SCE_NET_NP_TICKET_GC_TAG_LONG = 0x0002;
	/**
	 * ISO-8859-1 String
	 */
	public static final short SCE_NET_NP_TICKET_GC_TAG_IA5STRING = 0x0004;
	/**
	 * long(8byte) Unix Time(in milli sec.)
	 */
	public static final short SCE_NET_NP_TICKET_GC_TAG_TIME_IN_MILLIS = 0x0007;
	/**
	 * byte array
	 */
	public static final short SCE_NET_NP_TICKET_GC_TAG_BINARY_DATA = 0x0008;

	// Ticket Specific Tag IDs
	public static final short SCE_NET_NP_TICKET_IC_TAG_TICKET = 0x3000;
	public static final short SCE_NET_NP_TICKET_IC_TAG_ENTITLEMENT = 0x3001;
	public static final short SCE_NET_NP_TICKET_IC_TAG_SIGNATURE = 0x3002;
	public static final short SCE_NET_NP_TICKET_IC_TAG_ROLE = 0x3004;
	public static final short SCE_NET_NP_TICKET_IC_TAG_ENTITLEMENT_LIST = 0x3010;
	public static final short SCE_NET_NP_TICKET_IC_TAG_DATE = 0x3011;

	//===========================
	// Common Feilds
	//===========================
	private int length = 0;

	//===========================
	// Abstract Methods
	//===========================
	abstract public short getTag();
	abstract public Object getValue();
	abstract public void setValue(byte[] data) throws BrokenTicketException;

	//===========================
	// Setter
	//===========================

	public void setLength(int length) {
		this.length = length;
	}

	public int getLength() {
		return this.length;
	}

	//===========================
	// Utility methods
	//===========================

	public static Element[] parse(byte[] data) throws BrokenTicketException {

		// Elements are kept in wire order, and the returned array preserves that order.
		ArrayList list = new ArrayList();

		DataInputStream din =
				new DataInputStream(new ByteArrayInputStream(data));

		try {

			while (true) {

				// Tag (Big Endian)
				// Running out of data exactly at a tag boundary is the only normal exit. Empty
				// data therefore yields an empty array; a stray byte is a cut-off tag.
				if (din.available() == 0) {
					break;
				}
				int tag = din.readUnsignedShort();
				// Length (Big Endian)
				int length = din.readUnsignedShort();
				// Value (Big Endian)
				byte[] value = new byte[length];
				// Length is unsigned, 0 to 65535. ByteArrayInputStream returns all remaining bytes
				// in one read, so a short count means the declared length runs past the end of the
				// data.
				int size = din.read(value, 0, value.length);
				// Asking for zero bytes at the very end of the data returns -1 rather than 0, so
				// empty values are exempt from this test.
				if (value.length != 0 && size < value.length) {
					throw new BrokenTicketException("Invalid length.");
				}

				Element element = null;

				// Instanciate Element
				switch (tag) {
				// Fixed-size types throw IllegalArgumentException from their constructors on a
				// wrong length. That exception is not caught here and reaches the caller
				// unwrapped.
				case SCE_NET_NP_TICKET_GC_TAG_COMPOUND:
					element = new CompoundElement(length); break;
				case SCE_NET_NP_TICKET_GC_TAG_INTEGER:
					element = new IntegerElement(length); break;
				case SCE_NET_NP_TICKET_GC_TAG_LONG:
					element = new LongElement(length); break;
				case SCE_NET_NP_TICKET_GC_TAG_IA5STRING:
					element = new IA5StringElement(length); break;
				case SCE_NET_NP_TICKET_GC_TAG_TIME_IN_MILLIS:
					element = new TimeInMillisElement(length); break;
				case SCE_NET_NP_TICKET_GC_TAG_BINARY_DATA:
					element = new BinaryDataElement(length); break;
				case SCE_NET_NP_TICKET_IC_TAG_TICKET:
					element = new TicketElement(length); break;
				case SCE_NET_NP_TICKET_IC_TAG_ENTITLEMENT:
					element = new EntitlementElement(length); break;
				case SCE_NET_NP_TICKET_IC_TAG_SIGNATURE:
					element = new SignatureElement(length); break;
				case SCE_NET_NP_TICKET_IC_TAG_ROLE:
					element = new RoleElement(length); break;
				case SCE_NET_NP_TICKET_IC_TAG_ENTITLEMENT_LIST:
					element = new EntitlementListElement(length); break;
				case SCE_NET_NP_TICKET_IC_TAG_DATE:
					element = new NPDateElement(length); break;
				// Unknown tags are rejected, not skipped, so every tag that can appear needs a
				// case here.
				default:
					throw new BrokenTicketException("Unknown tag = "+tag);
				}

				// Set value
				element.setValue(value);

				list.add(element);
			}
		} catch (IOException ioe) {
			// A cut-off tag, a tag without a following length, or any other read failure, ends up
			// here as BrokenTicketException.
			throw new BrokenTicketException(ioe);
		}

		Element[] elements = new Element[list.size()];
		list.toArray(elements);
		return elements;
	}
}
