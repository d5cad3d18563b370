// Stand-in for the bus library.
package ru.p5277.cip.bus5277;

import c5277_configuration.ConfigurationRecord;
import c5277_interfaces.*;
import c5277_interfaces.enums.*;
import c5277_interfaces.events.Event;
import c5277_interfaces.instances.Instance;
import c5277_interfaces.interfaces.Interface;
import java.util.HashMap;

public abstract class Bus5277DeviceInstance {
	// Keys of the params that init takes.
	public static final int PARAM_ADDR = 0, PARAM_UID = 1;

	private final LogHandler logHandler;
	protected final DeviceStorage storage;
	protected Interface iface;
	protected Integer addr;
	protected String uidStr;

	public Bus5277DeviceInstance(LogHandler _log, DeviceStorage _storage, long _timeDelta, int _channels) {
		logHandler = _log;
		storage = _storage;
	}

	public EProcResult init(Instance _parentGateway, Interface _iface, HashMap<Integer, String> _params) {
		iface = _iface;
		uidStr = _params.get(PARAM_UID);
		try {
			addr = Integer.valueOf(_params.get(PARAM_ADDR));
		} catch(NumberFormatException e) {
			return EProcResult.INVALID_DATA;
		}
		return EProcResult.OK;
	}

	// The host hands on a packet that the device sent and gets the measures back.
	public HashMap<Integer, Object> parse(long _timestamp, byte[] _data, boolean _isEvent) {
		HashMap<Integer, Object> measures = new HashMap<>();
		dataParser(_timestamp, _data, measures, _isEvent);
		return measures;
	}

	protected void log(ELogType _type, Exception _ex) { logHandler.log(_type, _ex); }

	protected abstract void dataParser(long _timestamp, byte[] _data,
			HashMap<Integer, Object> _measures, boolean _isEvent);
	protected abstract EProcResult inquireRs485(HashMap<Integer, Object> _measures,
			HashMap<Integer, Event> _events);
	public abstract EProcResult exec(ECommandType _command, int _channelNum, byte[] _param);
	public abstract EProcResult getConfiguration(HashMap<Integer, ConfigurationRecord> _records,
			boolean _uidAddressing, ELang _lang);
	public abstract EProcResult setConfiguration(HashMap<Integer, ConfigurationRecord> _records,
			boolean _uidAddressing, ELang _lang);
}
