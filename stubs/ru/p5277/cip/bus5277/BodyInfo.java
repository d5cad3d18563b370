// Stand-in for the bus library.
package ru.p5277.cip.bus5277;

// The bus address is the first byte of the device's INFO answer.
public class BodyInfo extends BodyRaw {
	public BodyInfo(byte[] _data, int _offset) {
		super(_data, _offset, _data.length - _offset);
	}

	public int getBusAddr() { return data[0] & 0xff; }
}
