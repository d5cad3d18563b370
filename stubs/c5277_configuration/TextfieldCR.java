// Stand-in for the host's interface.
package c5277_configuration;

public class TextfieldCR extends ConfigurationRecord {
	public TextfieldCR(int _id, String _name, String _value, String _pattern) {
		super(_name, _value);
	}
}
