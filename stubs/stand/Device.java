// Stand-in for the device. It answers only at the address it started with.
package stand;

import c5277_interfaces.interfaces.Interface;
import ru.p5277.cip.bus5277.BodyRaw;
import ru.p5277.cip.bus5277.Bus5277Packet;
import ru.p5277.cip.bus5277.enums.EResp;

public class Device implements Interface {
	private final int startAddr;
	private int addr;
	// Byte 0 is the sensor sensitivity.
	private final byte[] settings;

	public Device(int _addr, byte... _settings) {
		startAddr = addr = _addr;
		settings = _settings;
	}

	@Override
	public Object communicate(Object _request, int _respLength, long _timeout, boolean _flag) {
		Bus5277Packet request = (Bus5277Packet)_request;
		BodyRaw body = null;
		if(request.address == startAddr) {
			byte[] data = null != request.body ? request.body.getData() : null;
			switch(request.func) {
				case INFO: body = new BodyRaw(new byte[]{(byte)addr}, 0, 1); break;
				case SETTINGS_READ: body = new BodyRaw(settings, data[0], data[1]); break;
				case SETTINGS_WRITE: System.arraycopy(data, 2, settings, data[0], data[1]); break;
				case ADDR_SET: addr = data[0] & 0xff; break;
			}
		}
		Bus5277Packet answer = new Bus5277Packet(request.func, request.address, body);
		answer.resp = request.address == startAddr ? EResp.OK : EResp.NO_ANSWER;
		return answer;
	}
}
