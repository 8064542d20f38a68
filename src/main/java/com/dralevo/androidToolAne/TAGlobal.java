/*
 * Holds the single extension context and routes messages to AIR as status events; with no context,
 * getActivity returns null and every send is silently dropped.
 */
package com.dralevo.androidToolAne;

import android.app.Activity;

public class TAGlobal {
	
	public static TAContentext context;
	
	private static String Name = "[AndroidToolAne]";
	
	public static Activity getActivity(){
		if(context == null) return null;
		
		return context.getActivity();
	}
	
	public static void log(String mesg){
		 send("native",mesg);  
	}

	public static void sendError(String errorMsg){
		send("error",errorMsg);
	}
	
	public static void send(final String code, final String level) {		
		if (context != null)
		{
			context.dispatchStatusEventAsync(code, level);
		}
	}

}
