// Stand-in for the host program: runs the driver with a device stand-in on commands from stdin.
package stand;

import c5277_configuration.ConfigurationRecord;
import c5277_configuration.TextfieldCR;
import c5277_interfaces.DeviceStorage;
import c5277_interfaces.enums.ELang;
import java.io.*;
import java.util.*;
import root.x0001x0029_5277_runtime_counter;
import static ru.p5277.cip.bus5277.Bus5277DeviceInstance.*;

public class Host {
	public static void main(String[] _args) throws Exception {
		x0001x0029_5277_runtime_counter driver = create(new File(_args[0]));
		System.out.println("init " + driver.init(null, new Device(Integer.parseInt(_args[1]), (byte)100), params(_args[1])));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; null != (line = in.readLine());) {
			String[] w = line.trim().split("\\s+");
			HashMap<Integer, ConfigurationRecord> records = new HashMap<>();
			if("data".equals(w[0])) {
				System.out.println(new TreeMap<>(driver.parse(Long.parseLong(w[1]),
						new byte[]{(byte)Integer.parseInt(w[2])}, 3 < w.length)));
			} else if("get".equals(w[0])) {
				System.out.println(driver.getConfiguration(records, false, ELang.EN));
				for(ConfigurationRecord r : records.values())
					System.out.println(r.getName() + ": " + r.getValue());
			} else if("set".equals(w[0])) {
				records.put(0, new TextfieldCR(0, "", w[1], ""));
				records.put(1, new TextfieldCR(1, "", w[2], ""));
				System.out.println(driver.setConfiguration(records, false, ELang.EN));
			}
		}
	}

	// The init params for the bus address.
	public static HashMap<Integer, String> params(String _addr) {
		HashMap<Integer, String> params = new HashMap<>();
		params.put(PARAM_ADDR, _addr);
		params.put(PARAM_UID, "1");
		return params;
	}

	// The driver with a log to stderr and its storage in the file.
	public static x0001x0029_5277_runtime_counter create(File _file) throws Exception {
		Properties vars = new Properties();
		if(_file.exists())
			try(FileReader r = new FileReader(_file)) { vars.load(r); }
		DeviceStorage storage = new DeviceStorage() {
			public String readVar(String _name) { return vars.getProperty(_name); }
			public void writeVar(String _name, String _value) throws Exception {
				vars.setProperty(_name, _value);
				try(Writer w = new FileWriter(_file)) { vars.store(w, null); }
			}
		};
		return new x0001x0029_5277_runtime_counter((t, e) -> System.err.println(t + ": " + e), storage, 0);
	}
}
