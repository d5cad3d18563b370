package root;

import static org.junit.Assert.*;

import c5277_configuration.*;
import c5277_interfaces.enums.*;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import stand.*;

public class RuntimeCounterTest {
	/**
	 * Each test gets a fresh folder, so stored vars never carry over between tests.
	 */
	@Rule public TemporaryFolder dir = new TemporaryFolder();
	private final Device device = new Device(5, (byte)100);
	private x0001x0029_5277_runtime_counter driver;

	private void start(String _addr) throws Exception {
		// The vars file is kept across calls in one test, so calling start again rebuilds the
		// driver on the saved state.
		driver = Host.create(new File(dir.getRoot(), "vars"));
		driver.init(null, device, Host.params(_addr));
	}

	// Total, today and yesterday of the data packet's measures.
	private List<Long> times(long _timestamp, int _state) {
		HashMap<Integer, Object> m = driver.parse(_timestamp, new byte[]{(byte)_state}, false);
		List<Long> times = new ArrayList<>();
		for(int i = 1; i <= 3; i++)
			times.add(((Number)m.get(i << 24 | EMeasureType.OPERATING_TIME.getId())).longValue());
		return times;
	}

	@Test
	public void counting() throws Exception {
		start("5");
		times(1000, 1);
		assertEquals(Arrays.asList(0L, 0L, 0L), times(6000, 0));
		times(10000, 1);
		// The session from 10000 to 20000 ms adds 10 s to total and today.
		assertEquals(Arrays.asList(10L, 10L, 0L), times(20000, 0));
		// An event packet gives only the data port flag, with no times.
		assertEquals(Collections.singletonMap(EMeasureType.DATA_PORT.getId(), true),
				driver.parse(21000, new byte[]{1}, true));
		// A new day starts today at 0.
		assertEquals(Arrays.asList(10L, 0L, 10L), times(86400000L + 1000, 0));
		// A session over midnight: the part after it counts for today, the rest for yesterday.
		times(2 * 86400000L - 10000, 1);
		// The session runs 30 s from 2d-10s, so the total goes from 10 to 40. The 20 s after
		// midnight count for today and the 10 s before it for yesterday.
		assertEquals(Arrays.asList(40L, 20L, 10L), times(2 * 86400000L + 20000, 0));
		// One that ends in a later sample keeps the part before midnight for yesterday.
		times(3 * 86400000L - 10000, 1);
		times(3 * 86400000L + 20000, 1);
		// The on sample at 3d+20s does not split the session, which runs 60 s, so the total goes
		// from 40 to 100. Yesterday is day 2's 20 s plus the 10 s before midnight, which makes 30.
		assertEquals(Arrays.asList(100L, 50L, 30L), times(3 * 86400000L + 50000, 0));
	}

	@Test
	public void restoring() throws Exception {
		start("5");
		times(1000, 1);
		times(20000, 0);
		// The restarted driver reads the 19 s session from 1000 to 20000 ms back from the vars
		// file.
		start("5");
		assertEquals(19L, (long)times(21000, 0).get(0));
	}

	private EProcResult set(String _addr, String _sensitivity) {
		HashMap<Integer, ConfigurationRecord> records = new HashMap<>();
		records.put(0, new TextfieldCR(0, "", _addr, ""));
		records.put(1, new TextfieldCR(1, "", _sensitivity, ""));
		return driver.setConfiguration(records, false, ELang.EN);
	}

	private List<String> get() {
		HashMap<Integer, ConfigurationRecord> records = new HashMap<>();
		assertEquals(EProcResult.OK, driver.getConfiguration(records, false, ELang.EN));
		return Arrays.asList(records.get(0).getValue(), records.get(1).getValue());
	}

	@Test
	public void configuration() throws Exception {
		start("5");
		assertEquals(Arrays.asList("5", "100"), get());
		assertEquals(EProcResult.OK, set("9", "77"));
		assertEquals(Arrays.asList("9", "77"), get());
	}

	@Test
	public void configurationErrors() throws Exception {
		start("6");
		assertEquals(EProcResult.TIMEOUT, driver.getConfiguration(new HashMap<>(), false, ELang.EN));
		assertEquals(EProcResult.TIMEOUT, set("9", "77"));
		// The assertion expects an address that is not a number to give FAULT.
		assertEquals(EProcResult.FAULT, set("x", "77"));
	}
}
