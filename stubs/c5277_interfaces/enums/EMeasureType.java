// Stand-in for the host's interface.
package c5277_interfaces.enums;

public enum EMeasureType {
	OPERATING_TIME(1), DATA_PORT(2);

	private final int id;

	EMeasureType(int _id) { id = _id; }

	public int getId() { return id; }
}
