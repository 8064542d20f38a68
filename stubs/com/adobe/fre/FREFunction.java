/*
 * Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: the members
 * that this extension calls, so that it builds and runs here. The real runtime supplies this class.
 */
package com.adobe.fre;

public interface FREFunction {

	FREObject call(FREContext context, FREObject[] args);
}
