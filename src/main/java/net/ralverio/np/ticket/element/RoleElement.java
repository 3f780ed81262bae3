/*
 * Represents a role entry whose payload is a nested tag-length-value sequence. setValue decodes it
 * into child elements through Element.parse. toString prints each child on its own line, with
 * nested output pushed one tab further in.
 */
package net.ralverio.np.ticket.element;

import net.ralverio.np.ticket.BrokenTicketException;

/**
 * Role Element
 *
 * <p>
 * <u>Tag</u>: 0x3004
 * </p>
 */
public class RoleElement extends Element {

	private Element[] value = null;

	public RoleElement(int length) {
		setLength(length);
	}

	/* (非 Javadoc)
	 * @see net.ralverio.np.ticket.element.Element#getTag()
	 */
	public short getTag() {
		return Element.SCE_NET_NP_TICKET_IC_TAG_ROLE;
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
		// The recursive parse means a role can contain any known entry type, including further
		// containers. An unknown tag anywhere inside fails the whole role.
		this.value = parse(data);
	}

	/* (Non Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer strbuf = new StringBuffer();

		strbuf.append(this.getClass().getName());
		strbuf.append("[\n");
		for (int i = 0; this.value != null && i < this.value.length; i++) {
			strbuf.append("\t");
			// Replacing each newline with newline-plus-tab keeps a multi-line child aligned under
			// this element's bracket.
			strbuf.append(this.value[i].toString().replace("\n", "\n\t"));
			strbuf.append("\n");
		}
		strbuf.append("]");

		return new String(strbuf);
	}

}
