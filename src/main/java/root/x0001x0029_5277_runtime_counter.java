/*
 * Turns packets from a motion sensor into run-time counters and reads or writes the sensor's bus
 * address and sensitivity. dataParser takes bit 0 of the first data byte as the activated state.
 * On non-event packets it times each activation in seconds and splits a session that crosses
 * midnight between today and yesterday; on release it adds the session to the counters. Total and
 * today's seconds are kept in storage under the uid, reloaded by init, and published with
 * yesterday as three OPERATING_TIME measures. Configuration uses the INFO, SETTINGS_READ, ADDR_SET
 * and SETTINGS_WRITE bus requests.
 */
package root;

import c5277_configuration.ConfigurationRecord;
import c5277_configuration.TextfieldCR;

import c5277_interfaces.DeviceStorage;
import c5277_interfaces.LogHandler;
import c5277_interfaces.enums.ECommandType;
import c5277_interfaces.enums.ELang;
import c5277_interfaces.enums.ELogType;
import c5277_interfaces.enums.EMeasureType;
import c5277_interfaces.enums.EProcResult;
import c5277_interfaces.events.Event;
import c5277_interfaces.instances.Instance;
import c5277_interfaces.interfaces.Interface;

import java.util.HashMap;

import ru.p5277.cip.bus5277.BodyInfo;
import ru.p5277.cip.bus5277.BodyRaw;
import ru.p5277.cip.bus5277.BodySettingsRead;
import ru.p5277.cip.bus5277.BodySettingsWrite;
import ru.p5277.cip.bus5277.Bus5277DeviceInstance;
import ru.p5277.cip.bus5277.Bus5277Packet;
import ru.p5277.cip.bus5277.enums.ECRName;
import ru.p5277.cip.bus5277.enums.EFunc;
import ru.p5277.cip.bus5277.enums.EResp;

// счетчик наработки на базе датчика движения
public class x0001x0029_5277_runtime_counter extends Bus5277DeviceInstance {
	
	/**
	 * Counters hold seconds and lastDay is a UTC day number; starting at -1 makes the first
	 * non-event packet act as a day change, which moves byDay as restored by init into yesterday
	 * and zeroes byDay.
	 */
	private int lastDay = -1, byDay = 0, total = 0;
	/**
	 * Start of the current activation in epoch seconds, null while the sensor is released.
	 */
	private Long lastActivatedTimestamp = null;
	private Integer yesterday = null;

	public x0001x0029_5277_runtime_counter(
			LogHandler _log, DeviceStorage _storage, long _timeDelta)
	{
		super(_log, _storage, _timeDelta, 1);
	}

	@Override
	public EProcResult init(Instance _parentGateway, Interface _iface,
			HashMap<Integer, String> _params)
	{
		EProcResult result = super.init(_parentGateway, _iface, _params);
		if(EProcResult.OK == result) {
			try {
				// If total parses but byDay does not, total keeps its stored value and byDay stays
				// 0.
				total = Integer.parseInt(storage.readVar(uidStr+"_total"));
				byDay = Integer.parseInt(storage.readVar(uidStr+"_byDay"));
			} catch(NumberFormatException e) {
				// first use: nothing stored yet
			}
		}
		
		return result;
	}

	@Override
	protected void dataParser(long _timestamp, byte[] _data,
			HashMap<Integer, Object> _measures, boolean _isEvent)
	{
		BodyRaw br = new BodyRaw(_data, 0, _data.length);
		int dinStates = br.getByte();
		boolean activated = 0 != (dinStates&1); // сейчас сработан
		
		if(!_isEvent) {
			Long session = null;
			if(null == lastActivatedTimestamp) {
				if(activated)
					lastActivatedTimestamp = _timestamp/1000;
			} else {
				// Elapsed seconds of the running activation; a run of 5 s or less gives no
				// session, so a release that short adds nothing.
				long delta = _timestamp/1000 - lastActivatedTimestamp;
				if(delta > 5) // позевывание / промаргивание
					session = delta;
			}
			
			// обработка смены дня
			Long newDaySession = null, lastDaySession = null;
			// Days since the epoch in UTC, e.g. 90000000 ms gives day 1.
			int curDay = (int)(_timestamp/86400000L);
			if(lastDay != curDay) {
				yesterday = byDay;
				byDay = 0;
				lastDay = curDay;
			}
			
			long timeOfNewDay = curDay*86400000L;
			// Splits a session begun before today's midnight: started 23:59:50 and now 00:00:10
			// gives 10 s for today and 10 s for yesterday.
			if(null != session && lastActivatedTimestamp < timeOfNewDay/1000) {
				newDaySession = (_timestamp - timeOfNewDay)/1000;
				lastDaySession = timeOfNewDay/1000 - lastActivatedTimestamp;
			}
			
			// завершение текущей сессии (если была) при отпускании
			if(null != lastActivatedTimestamp && !activated) {
				lastActivatedTimestamp = null;
				
				if(null != session) {
					total += session;
					// учёт длительности сессии при смене дня
					byDay += null != newDaySession?newDaySession:session;
					yesterday += null != lastDaySession?lastDaySession.intValue():0;
					
					// Zeroed and the split parts cleared so the measures below don't count the
					// finished session a second time.
					session = 0L;
					newDaySession = lastDaySession = null;
				}
				
				// Written on every release, even when a short run added nothing.
				try {
					storage.writeVar(uidStr+"_total", Integer.toString(total));
					storage.writeVar(uidStr+"_byDay", Integer.toString(byDay));
				} catch(Exception ex) {
					log(ELogType.ERR, ex);
				}
			}

			// The high byte (1, 2, 3) tells apart total, today and yesterday; each includes the
			// still-running session, so readings grow while the sensor stays active.
			_measures.put(0x1_000000 | EMeasureType.OPERATING_TIME.getId(),
					total+(null!=session?session:0));
			_measures.put(0x2_000000 | EMeasureType.OPERATING_TIME.getId(),
					byDay+(null!=newDaySession?newDaySession:null!=session?session:0));
			_measures.put(0x3_000000 | EMeasureType.OPERATING_TIME.getId(),
					yesterday+(null!=lastDaySession?lastDaySession:0));
		}

		// вкл\выкл выход
		_measures.put(EMeasureType.DATA_PORT.getId(), activated);
	}

	@Override
	protected EProcResult inquireRs485(HashMap<Integer, Object> _measures,
			HashMap<Integer, Event> _events)
	{
		return EProcResult.UNSUPPORTED;
	}

	@Override
	public EProcResult exec(ECommandType _command, int _channelNum, byte[] _param) {
		return EProcResult.UNSUPPORTED;
	}

	@Override
	public EProcResult getConfiguration(
			HashMap<Integer, ConfigurationRecord> _records, boolean _uidAddressing, ELang _lang)
	{
		EProcResult result = EProcResult.INVALID_DATA;
		try {
			// INFO comes first and a failure here skips the settings read; any response other than
			// OK or no answer leaves INVALID_DATA.
			Bus5277Packet respB5p = (Bus5277Packet)iface.communicate(
					new Bus5277Packet(EFunc.INFO, addr.intValue()), 36, 20L, false);
			if(EResp.OK == respB5p.getResp()) {
				BodyInfo bi = new BodyInfo(((BodyRaw)respB5p.getBody()).getData(), 0);
				respB5p = (Bus5277Packet)iface.communicate(
						new Bus5277Packet(EFunc.SETTINGS_READ, addr.intValue(),
								new BodySettingsRead(0, 1)), 5, 20L, false);
				if(EResp.OK == respB5p.getResp()) {
					BodyRaw br = (BodyRaw)respB5p.getBody();
					// One byte read from settings offset 0 is the sensitivity.
					int sensetivity = br.getByte();
			
					// The patterns accept an address of 1..127 and a sensitivity of 0..255.
					_records.put(0, new TextfieldCR(0, ECRName.ADDRESS.getText(_lang),
							Integer.toString(bi.getBusAddr()),
							"^([1-9]|[1-9][0-9]|1[0-1][0-9]|1[2][0-7])\\b"));
					_records.put(1, new TextfieldCR(1, ECRName.SENSOR_SENSITIVITY.getText(_lang),
							Integer.toString(sensetivity),
							"^([0-9]|[1-9][0-9]|1[0-9][0-9]|2[0-4][0-9]|25[0-5])\\b"));

					result = EProcResult.OK;
				} else if(EResp.NO_ANSWER == respB5p.getResp()) {
					result = EProcResult.TIMEOUT;
				}
			} else if(EResp.NO_ANSWER == respB5p.getResp()) {
				result = EProcResult.TIMEOUT;
			}
		} catch (Exception ex) {
			log(ELogType.ERR, ex);
			result = EProcResult.FAULT;
		}
		
		return result;
	}

	@Override
	public EProcResult setConfiguration(
			HashMap<Integer, ConfigurationRecord> _records, boolean _uidAddressing, ELang _lang)
	{
		EProcResult result = EProcResult.INVALID_DATA;
		try {
			// A missing record or a non-numeric address throws and ends as FAULT.
			int newAddr = Integer.parseInt(_records.
					get(0).getValue());
			
			// The address request goes to the current address and is sent only when the value
			// differs; the sensitivity write follows in either case.
			if(newAddr != addr.intValue()) {
				BodyRaw body = new BodyRaw(new byte[]{(byte) newAddr}, 0, 1);
				Bus5277Packet respB5p = (Bus5277Packet)iface.communicate(
						new Bus5277Packet(EFunc.ADDR_SET, addr.intValue(), body), 4, 20L, false);
				if(EResp.NO_ANSWER == respB5p.getResp()) {
					return EProcResult.TIMEOUT;
				} else if(EResp.OK != respB5p.getResp()) {
					return result;
				}
			}
			
			BodySettingsWrite bsw = new BodySettingsWrite(0, 1);
			bsw.putByte(_records.get(1).getValue());
			Bus5277Packet respB5p = (Bus5277Packet)iface.communicate(
					new Bus5277Packet(EFunc.SETTINGS_WRITE, addr.intValue(), bsw), 4, 20L, false);
			if(EResp.OK == respB5p.getResp())
				result = EProcResult.OK;
			else if(EResp.NO_ANSWER == respB5p.getResp())
				result = EProcResult.TIMEOUT;
		} catch (Exception ex) {
			log(ELogType.ERR, ex);
			result = EProcResult.FAULT;
		}
		
		return result;
	}
}
