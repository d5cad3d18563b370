// Stand-in for the bus library.
package ru.p5277.cip.bus5277;

// Data: the offset and length of the settings to write, then the bytes put.
public class BodySettingsWrite extends BodyRaw {
	public BodySettingsWrite(int _offset, int _length) {
		super(new byte[2 + _length], 0, 2 + _length);
		data[0] = (byte)_offset;
		data[1] = (byte)_length;
		pos = 2;
	}

	public void putByte(String _value) { data[pos++] = (byte)Integer.parseInt(_value); }
}
