package com.dralevo.androidToolAne;

import java.util.HashMap;
import java.util.Map;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

public class TAContentext extends FREContext {

	@Override
	public Map<String, FREFunction> getFunctions() {
		
		// One native entry point: TAFunctionManager picks the action from its JSON argument.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("callFunction", new TAFunctionManager());
		
		return functions;
	}

	@Override
	public void dispose() {}

}
