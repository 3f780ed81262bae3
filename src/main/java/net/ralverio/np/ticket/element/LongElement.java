/*
 * Decodes a fixed eight-byte big-endian entry into a Long. The constructor enforces the length,
 * and setValue folds the bytes in one at a time. toString prints the number with the declared
 * size.
 */
package net.ralverio.np.ticket.element;

import net.ralverio.np.ticket.BrokenTicketException;

/**
 * Long Element
 *
 * <p>
 * <u>Tag</u>: 0x0002
 * </p>
 */
public class LongElement extends Element {

	private Long value = null;

	public LongElement(int length) {
		// A wrong length from the stream surfaces from Element.parse as IllegalArgumentException,
		// not BrokenTicketException.
		if (length != 8) {
			throw new IllegalArgumentException("The length of LongElement must be 8.");
		}
		setLength(length);
	}

	/* (非 Javadoc)
	 * @see net.ralverio.np.ticket.element.Element#getTag()
	 */
	public short getTag() {
		return Element.SCE_NET_NP_TICKET_GC_TAG_LONG;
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
		long v = 0;
		for (int i = 0; i < data.length; i++) {
			v <<= 8;
			// Each byte is read as unsigned and shifted in from the right. Bytes 00 00 00 00 00 00
			// 01 00 give 256. A first byte of 0x80 or more makes the long negative through
			// two's-complement wraparound.
			v += data[i] < 0 ? data[i]+256 : data[i];
		}
		this.value = new Long(v);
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
