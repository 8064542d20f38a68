/*
 * Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: the members
 * that this extension calls, so that it builds and runs here. The real runtime supplies this class.
 */
package com.adobe.fre;

public interface FREExtension {

	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
