// Stand-in for the bus library.
package ru.p5277.cip.bus5277;

// Data: the offset and length of the settings to read.
public class BodySettingsRead extends BodyRaw {
	public BodySettingsRead(int _offset, int _length) {
		super(new byte[]{(byte)_offset, (byte)_length}, 0, 2);
	}
}
