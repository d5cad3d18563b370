// Stand-in for the bus library.
package ru.p5277.cip.bus5277;

import java.util.Arrays;

public class BodyRaw {
	protected final byte[] data;
	protected int pos = 0;

	public BodyRaw(byte[] _data, int _offset, int _length) {
		data = Arrays.copyOfRange(_data, _offset, _offset + _length);
	}

	// The next byte, unsigned.
	public int getByte() { return data[pos++] & 0xff; }
	public byte[] getData() { return data; }
}
