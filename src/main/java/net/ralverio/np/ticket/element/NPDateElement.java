/*
 * Decodes a four-byte date entry into a packed Integer. setValue reads it as a big-endian int.
 * toString then splits it into three fields: the high 16 bits, the next 8 bits and the low 8 bits,
 * separated by slashes. Nothing converts it to a calendar type.
 */
package net.ralverio.np.ticket.element;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import net.ralverio.np.ticket.BrokenTicketException;

/**
 * NP Date Element
 *
 * <p>
 * <u>Tag</u>: 0x3011
 * </p>
 */
public class NPDateElement extends Element {

	private Integer value = null;

	public NPDateElement(int length) {
		// Element.parse calls this with the length from the stream. A mismatch propagates out of
		// parse as IllegalArgumentException.
		if (length != 4) {
			throw new IllegalArgumentException("The length of NPDateElement must be 4.");
		}
		setLength(length);
	}

	/* (非 Javadoc)
	 * @see net.ralverio.np.ticket.element.Element#getTag()
	 */
	public short getTag() {
		return Element.SCE_NET_NP_TICKET_IC_TAG_DATE;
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
		try {
			DataInputStream din = new DataInputStream(new ByteArrayInputStream(data));
			// DataInputStream.readInt consumes exactly four bytes, most significant first. The
			// length check above guarantees that those four bytes are present.
			this.value = new Integer(din.readInt());
		} catch (IOException ioe) {
			// A read failure is reported as IllegalArgumentException, the same as a length
			// mismatch, rather than as BrokenTicketException.
			throw new IllegalArgumentException("Invalid data.", ioe);
		}
	}

	/* (Non Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer strbuf = new StringBuffer();

		strbuf.append(this.getClass().getName());
		strbuf.append("[");
		// For a value of 0x00010203, the fields come out as 1, 2 and 3, giving "1/2/3". If
		// setValue never ran, the brackets are left empty.
		if (this.value != null) {
			// YYYYMMDD
			strbuf.append((this.value.intValue() & 0xFFFF0000) >> 16);
			strbuf.append("/");
			strbuf.append((this.value.intValue() & 0x0000FF00) >> 8);
			strbuf.append("/");
			strbuf.append((this.value.intValue() & 0x000000FF) >> 0);
		}
		strbuf.append("](");
		strbuf.append(this.getLength());
		strbuf.append("byte(s))");

		return new String(strbuf);
	}
}
