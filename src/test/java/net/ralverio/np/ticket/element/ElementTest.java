/*
 * Checks how Element.parse turns ticket bytes into element trees. A local tag/length/value encoder
 * builds the input bytes. The tests check tag order and decoded values, the indented toString
 * output, StringUtil.dump hex output, and the errors raised on malformed bytes. The shared TICKET
 * constant is built once, and parseTicket strips its outer header before each parse.
 */
package net.ralverio.np.ticket.element;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.util.Arrays;

import org.junit.Test;

import net.ralverio.np.ticket.BrokenTicketException;
import net.ralverio.np.util.StringUtil;

public class ElementTest {

	/**
	 * Tag and value bytes in, tag/length/value bytes out. Several values are joined into one.
	 */
	private static byte[] tlv(int tag, byte[]... values) {
		// The values are joined first so that the length field covers their combined size.
		ByteArrayOutputStream value = new ByteArrayOutputStream();
		for (int i = 0; i < values.length; i++) {
			value.write(values[i], 0, values[i].length);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Tag and length are each written as two big-endian bytes, because write(int) keeps only
		// the low 8 bits; tag 0x3000 becomes 0x30, 0x00.
		out.write(tag >> 8);
		out.write(tag);
		out.write(value.size() >> 8);
		out.write(value.size());
		out.write(value.toByteArray(), 0, value.size());
		return out.toByteArray();
	}

	/**
	 * A ticket followed by a signature, wrapped in a compound whose 4-byte header parseTicket drops.
	 */
	private static final byte[] TICKET = tlv(0, tlv(0x3000,
			tlv(0x0001, new byte[] {0, 0, 1, 2}),
			tlv(0x0002, new byte[] {0, 0, 0, 0, 0, 0, 0, 42}),
			tlv(0x0004, new byte[] {'A', 'B', 0, 'C'}),
			tlv(0x0007, new byte[] {0, 0, 0, 0, 0, 0, 3, (byte) 0xe8}),
			tlv(0x0008, new byte[] {0x0a, (byte) 0xff}),
			tlv(0x3011, new byte[] {0x07, (byte) 0xea, 12, 5}),
			tlv(0x3010, new byte[] {1, 2}),
			tlv(0x3001, tlv(0x0001, new byte[] {0, 0, 0, 7})),
			tlv(0x0000)),
			tlv(0x3002, tlv(0x0008, new byte[] {0x55})));

	private static Element[] parseTicket() throws BrokenTicketException {
		// Skipping the outer tag-0 element's 2-byte tag and 2-byte length leaves the ticket and
		// the signature as the two top-level elements.
		return Element.parse(Arrays.copyOfRange(TICKET, 4, TICKET.length));
	}

	@Test
	public void decodesTicket() throws Exception {
		Element[] top = parseTicket();
		assertEquals(2, top.length);
		assertTrue(top[0] instanceof TicketElement);
		assertEquals(Element.SCE_NET_NP_TICKET_IC_TAG_SIGNATURE, top[1].getTag());

		// The ticket's children come back in input order, as an array.
		Element[] c = (Element[]) top[0].getValue();
		short[] tags = {0x0001, 0x0002, 0x0004, 0x0007, 0x0008, 0x3011, 0x3010, 0x3001, 0x0000};
		assertEquals(tags.length, c.length);
		for (int i = 0; i < tags.length; i++) {
			assertEquals(tags[i], c[i].getTag());
		}
		// The bytes {0,0,1,2} read big-endian give 1*256 + 2 = 258.
		assertEquals(Integer.valueOf(258), c[0].getValue());
		assertEquals(Long.valueOf(42), c[1].getValue());
		// Decoding stops at the 0 byte, so 'C' is dropped even though the stored length is 4.
		assertEquals("AB", c[2].getValue());
		// The bytes 0x03, 0xe8 give 3*256 + 232 = 1000.
		assertEquals(Long.valueOf(1000), c[3].getValue());
		assertArrayEquals(new byte[] {0x0a, (byte) 0xff}, (byte[]) c[4].getValue());
		// The date bytes are held as one int; printsNestedTicket shows the same value printed as
		// 2026/12/5, with 0x07ea = 2026.
		assertEquals(Integer.valueOf(0x07ea0c05), c[5].getValue());
		assertArrayEquals(new byte[] {1, 2}, (byte[]) c[6].getValue());
		assertEquals(Integer.valueOf(7), ((Element[]) c[7].getValue())[0].getValue());
		assertEquals(0, ((Element[]) c[8].getValue()).length);
	}

	@Test
	public void printsNestedTicket() throws Exception {
		String p = "net.ralverio.np.ticket.element.";
		// The tag 0x0007 child has no line here because the replaceAll below removes its
		// TimeInMillisElement line before comparing.
		String expected = p + "TicketElement[\n"
				+ "\t" + p + "IntegerElement[258](4byte(s))\n"
				+ "\t" + p + "LongElement[42](8byte(s))\n"
				+ "\t" + p + "IA5StringElement[AB](4byte(s))\n"
				+ "\t" + p + "BinaryDataElement[0a:ff(size=2)](2byte(s))\n"
				+ "\t" + p + "NPDateElement[2026/12/5](4byte(s))\n"
				+ "\t" + p + "EntitlementListElement[01:02(size=2)](2byte(s))\n"
				+ "\t" + p + "EntitlementElement[\n"
				+ "\t\t" + p + "IntegerElement[7](4byte(s))\n"
				+ "\t]\n"
				+ "\t" + p + "CompoundElement[\n"
				+ "\t]\n"
				+ "]";
		String actual = parseTicket()[0].toString();
		// The time line depends on the machine's time zone.
		assertEquals(expected, actual.replaceAll("\t[^\n]*TimeInMillisElement[^\n]*\n", ""));
	}

	@Test
	public void dumpsBytesAsHex() {
		// Null gives an empty string, while an empty array still gets the size suffix.
		assertEquals("", StringUtil.dump(null));
		assertEquals("(size=0)", StringUtil.dump(new byte[0]));
		assertEquals("0a:ff:00(size=3)", StringUtil.dump(new byte[] {0x0a, (byte) 0xff, 0}));
	}

	@Test
	public void rejectsBrokenTickets() throws Exception {
		// Tag 3 is not recognized, so parsing fails with an exception.
		BrokenTicketException e = assertThrows(BrokenTicketException.class,
				() -> Element.parse(tlv(0x0003)));
		assertEquals("Unknown tag = 3", e.getMessage());

		// The length field says 5, but only 1 value byte follows.
		e = assertThrows(BrokenTicketException.class,
				() -> Element.parse(new byte[] {0, 8, 0, 5, 1}));
		assertEquals("Invalid length.", e.getMessage());

		// The input ends inside the length field, so the read's EOFException is wrapped as the
		// cause.
		e = assertThrows(BrokenTicketException.class,
				() -> Element.parse(new byte[] {0, 1, 0}));
		assertTrue(e.getCause() instanceof EOFException);

		// An unknown tag nested inside a compound also fails the whole parse.
		assertThrows(BrokenTicketException.class,
				() -> Element.parse(tlv(0x3000, tlv(0x0001, new byte[] {0, 0, 0, 1}), tlv(0x0003))));
		// A two-byte value under an integer tag throws IllegalArgumentException rather than
		// BrokenTicketException.
		assertThrows(IllegalArgumentException.class,
				() -> Element.parse(tlv(0x0001, new byte[] {1, 2})));
		// Empty input yields no elements instead of an error.
		assertEquals(0, Element.parse(new byte[0]).length);
	}
}
