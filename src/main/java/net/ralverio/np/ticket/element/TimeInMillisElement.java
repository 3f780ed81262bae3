/*
 * Decodes an eight-byte big-endian entry into a Long count of milliseconds. The constructor fixes
 * the length, and setValue assembles the bytes. toString renders the count through java.util.Date,
 * so the printed form follows the JVM's default time zone.
 */
package net.ralverio.np.ticket.element;

import java.util.Date;

import net.ralverio.np.ticket.BrokenTicketException;

/**
 * Time in Millis Element
 *
 * <p>
 * <u>Tag</u>: 0x0007
 * </p>
 */
public class TimeInMillisElement extends Element {

	private Long value = null;

	public TimeInMillisElement(int length) {
		// A wrong length from the stream comes out of Element.parse as IllegalArgumentException
		// rather than BrokenTicketException.
		if (length != 8) {
			throw new IllegalArgumentException("The length of TimeInMillisElement must be 8.");
		}
		setLength(length);
	}

	/* (非 Javadoc)
	 * @see net.ralverio.np.ticket.element.Element#getTag()
	 */
	public short getTag() {
		return Element.SCE_NET_NP_TICKET_GC_TAG_TIME_IN_MILLIS;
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
			// Bytes are combined unsigned and most significant first. For example, 00 00 00 00 00
			// 00 03 E8 gives 1000 ms. A first byte of 0x80 or more yields a negative long.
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
		if (this.value != null) {
			// Date.toString formats the instant in the default time zone, so the same ticket can
			// print differently on different machines.
			strbuf.append(new Date(this.value.longValue()).toString());
		}
		strbuf.append("](");
		strbuf.append(this.getLength());
		strbuf.append("byte(s))");

		return new String(strbuf);
	}
}
