// Stand-in for the bus library.
package ru.p5277.cip.bus5277;

import ru.p5277.cip.bus5277.enums.EFunc;
import ru.p5277.cip.bus5277.enums.EResp;

public class Bus5277Packet {
	public final EFunc func;
	public final int address;
	public final BodyRaw body;
	public EResp resp;

	public Bus5277Packet(EFunc _func, int _address) { this(_func, _address, null); }

	public Bus5277Packet(EFunc _func, int _address, BodyRaw _body) {
		func = _func;
		address = _address;
		body = _body;
	}

	public EResp getResp() { return resp; }
	public BodyRaw getBody() { return body; }
}
