/*
 * Holds an opaque byte payload from the tag-length-value stream that Element.parse walks. parse
 * creates it with the declared length, setValue keeps the bytes without decoding them, and
 * toString renders them through StringUtil.dump along with the declared size.
 */
package net.ralverio.np.ticket.element;

import net.ralverio.np.ticket.BrokenTicketException;
import net.ralverio.np.util.StringUtil;

/**
 * Binary Data Element
 *
 * <p>
 * <u>Tag</u>: 0x0008
 * </p>
 */
public class BinaryDataElement extends Element {

	/**
	 * Null until setValue succeeds. It is the caller's own array, not a copy, so anyone holding
	 * the result of getValue shares it.
	 */
	private byte[] value = null;

	public BinaryDataElement(int length) {
		setLength(length);
	}

	/* (非 Javadoc)
	 * @see net.ralverio.np.ticket.element.Element#getTag()
	 */
	public short getTag() {
		return Element.SCE_NET_NP_TICKET_GC_TAG_BINARY_DATA;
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
		this.value = data;
	}

	/* (Non Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer strbuf = new StringBuffer();

		strbuf.append(this.getClass().getName());
		strbuf.append("[");
		strbuf.append(StringUtil.dump(this.value));
		strbuf.append("](");
		strbuf.append(this.getLength());
		strbuf.append("byte(s))");

		return new String(strbuf);
	}
}
