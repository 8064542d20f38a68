/*
 * Native extension entry point whose createContext builds a new TAContentext and publishes it
 * through TAGlobal.context for shared helpers; contextType is ignored.
 */
package com.dralevo.androidToolAne;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class TAExtension implements FREExtension {

	@Override
	public FREContext createContext(String contextType) {
		
		TAGlobal.context = new TAContentext();
		
		return TAGlobal.context;
	}

	@Override
	public void dispose() {}

	@Override
	public void initialize() {}

}
