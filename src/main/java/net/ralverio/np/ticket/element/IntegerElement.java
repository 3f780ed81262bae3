/*
 * Decodes a fixed four-byte big-endian entry into an Integer. The constructor rejects any other
 * length, and setValue assembles the bytes most significant first. toString prints the number and
 * the length.
 */
package net.ralverio.np.ticket.element;

import net.ralverio.np.ticket.BrokenTicketException;

/**
 * Integer Element
 *
 * <p>
 * <u>Tag</u>: 0x0001
 * </p>
 */
public class IntegerElement extends Element {

	private Integer value = null;

	public IntegerElement(int length) {
		// Called from Element.parse with the length read from the stream. A mismatch escapes parse
		// as IllegalArgumentException, since parse converts only IOException into
		// BrokenTicketException.
		if (length != 4) {
			throw new IllegalArgumentException("The length of IntegerElement must be 4.");
		}
		setLength(length);
	}

	/* (非 Javadoc)
	 * @see net.ralverio.np.ticket.element.Element#getTag()
	 */
	public short getTag() {
		return Element.SCE_NET_NP_TICKET_GC_TAG_INTEGER;
	}

	/* (非 Javadoc)
	 * @see net.ralverio.np.ticket.element.Element#getValue()
	 */
	public Object getValue() {
		return value;
	}

	public void setValue(byte[] data) throws BrokenTicketException {
		if (data == null || data.length != getLength()) {
			throw new IllegalArgumentException("Invalid data.");
		}
		int v = 0;
		for (int i = 0; i < data.length; i++) {
			v <<= 8;
			// Adding 256 turns a signed byte into its unsigned value 0..255. For example, bytes 01
			// FF 00 10 build 0x01FF0010 = 33488912. A leading byte of 0x80 or above wraps the int
			// negative, so FF FF FF FF gives -1.
			v += data[i] < 0 ? data[i] + 256 : data[i];
		}
		this.value = new Integer(v);
	}

	/* (Non Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer strbuf = new StringBuffer();

		strbuf.append(this.getClass().getName());
		strbuf.append("[");
		strbuf.append(this.value);
		strbuf.append("](");
		strbuf.append(this.getLength());
		strbuf.append("byte(s))");

		return new String(strbuf);
	}
}
