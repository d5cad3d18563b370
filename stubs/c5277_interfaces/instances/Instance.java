// Stand-in for the host's interface.
package c5277_interfaces.instances;

public interface Instance {}
