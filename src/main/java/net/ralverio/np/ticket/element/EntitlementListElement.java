/*
 * Keeps the payload of an entitlement-list entry as raw bytes. Unlike EntitlementElement, it does
 * not send the payload back through Element.parse. toString shows a StringUtil dump plus the
 * declared byte count.
 */
package net.ralverio.np.ticket.element;

import net.ralverio.np.ticket.BrokenTicketException;
import net.ralverio.np.util.StringUtil;

/**
 * Entitlement List Element
 *
 * <p>
 * <u>Tag</u>: 0x3010
 * </p>
 */
public class EntitlementListElement extends Element {

	private byte[] value = null;

	public EntitlementListElement(int length) {
		setLength(length);
	}

	/* (非 Javadoc)
	 * @see net.ralverio.np.ticket.element.Element#getTag()
	 */
	public short getTag() {
		return Element.SCE_NET_NP_TICKET_IC_TAG_ENTITLEMENT_LIST;
	}

	/* (非 Javadoc)
	 * @see net.ralverio.np.ticket.element.Element#getValue()
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * A zero-length entry is accepted: it arrives as an empty array, which passes the length
	 * check.
	 */
	public void setValue(byte[] data) throws BrokenTicketException {
		if (data == null || data.length != getLength()) {
			throw new IllegalArgumentException("Invalid data.");
		}
		// The array is stored by reference, so changes made through getValue show up in this
		// element.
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
