// Stand-in for the host's interface.
package c5277_interfaces;

public interface DeviceStorage {
	String readVar(String _name);
	void writeVar(String _name, String _value) throws Exception;
}
