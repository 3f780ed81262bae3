/*
 * Decodes a zero-terminated ISO-8859-1 text entry into a String. parse supplies the declared
 * length, and setValue cuts the text at the first zero byte. toString prints the text along with
 * that declared length.
 */
package net.ralverio.np.ticket.element;

import net.ralverio.np.ticket.BrokenTicketException;

/**
 * String Element
 *
 * <p>
 * <u>Tag</u>: 0x0004
 * </p>
 */
public class IA5StringElement extends Element {

	private String value = null;

	public IA5StringElement(int length) {
		setLength(length);
	}

	/* (非 Javadoc)
	 * @see net.ralverio.np.ticket.element.Element#getTag()
	 */
	public short getTag() {
		return Element.SCE_NET_NP_TICKET_GC_TAG_IA5STRING;
	}

	/* (非 Javadoc)
	 * @see net.ralverio.np.ticket.element.Element#getValue()
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * Any failure while building the String is rethrown as BrokenTicketException. A wrong length
	 * or null array raises IllegalArgumentException instead.
	 */
	public void setValue(byte[] data) throws BrokenTicketException {
		if (data == null || data.length != getLength()) {
			throw new IllegalArgumentException("Invalid data.");
		}
		// Null terinator
		try {
			int len = 0;
			// Finds the first zero byte. For example, bytes 'A','B',0,'C' give len 2 and the value
			// "AB", while getLength still reports 4. If there is no zero byte, the whole array is
			// used.
			for (; len < data.length && data[len] != 0; len++);
			// ISO-8859-1 maps each byte to exactly one char, so the string length equals len.
			this.value = new String(data, 0, len, "iso-8859-1");
		} catch (Exception e) {
			throw new BrokenTicketException("Invalid String data", e);
		}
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
