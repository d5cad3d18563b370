// Stand-in for the host's interface.
package c5277_interfaces.enums;

public enum ELogType { ERR }
