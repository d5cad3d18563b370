// Stand-in for the host's interface.
package c5277_configuration;

public class ConfigurationRecord {
	private final String name, value;

	public ConfigurationRecord(String _name, String _value) {
		name = _name;
		value = _value;
	}

	public String getName() { return name; }
	public String getValue() { return value; }
}
