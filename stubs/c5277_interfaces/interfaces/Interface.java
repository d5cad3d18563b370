// Stand-in for the host's interface.
package c5277_interfaces.interfaces;

public interface Interface {
	Object communicate(Object _request, int _respLength, long _timeout, boolean _flag);
}
