/*
 * Handles calls from AIR, where the first argument is a JSON string whose "method" field picks an
 * action: logcat output, file append, exit, device or package data, or phone call watching. Only
 * getVersionCode, deviceInfo and getPackageName return a value; the rest return null. The activity
 * and event channel come from TAGlobal, so TAExtension.createContext must run first.
 */
package com.dralevo.androidToolAne;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class TAFunctionManager implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		
		if(args.length == 0) { TAGlobal.log("function error run"); return result; }
		
		try {
			
			String js = args[0].getAsString();
			
			// Invalid JSON or a missing "method" key throws JSONException here, which ends in the
			// catch below with a null result.
			JSONObject obj = new JSONObject(js);
			
			String method = obj.getString("method");
			
			TAGlobal.log("call function "+js);
			
			// The first four checks are separate ifs and the last three form an else-if chain;
			// since method holds one value, at most one action runs.
			if(method.equalsIgnoreCase("listenerPhoneCall")){
				ListenerPhoneCall();
			}
			
			if(method.equalsIgnoreCase("exitGame")){
				exitGame();
			}
			
			if(method.equalsIgnoreCase("logcat")){
				Log.d(obj.getString("tag"), obj.getString("text"));
			}
			
			// Example: {"method":"writeLog","file":"a.txt","info":"x"} appends x to a.txt under
			// external storage and returns null.
			if(method.equalsIgnoreCase("writeLog")){
				logFile(obj.getString("file"), obj.getString("info"));
			}
			
			if(method.equalsIgnoreCase("getVersionCode")){
				String name = TAGlobal.getActivity().getPackageName(); 
				PackageInfo info = TAGlobal.getActivity().getPackageManager().getPackageInfo(name, 0);
			    result = FREObject.newObject(info.versionCode);
			}else if(method.equalsIgnoreCase("deviceInfo")){
				result = FREObject.newObject(getDeviceInfo());
			}else if(method.equalsIgnoreCase("getPackageName")){
				result = FREObject.newObject(TAGlobal.getActivity().getPackageName());
			}
			
		} catch (Exception e) {
			
			// Any failure here, including a null activity before a context exists, becomes an
			// "error" event and the result stays null.
			TAGlobal.sendError(e.getMessage());
		}
		
        return result;
	}

	/**
	 * Collects TelephonyManager values and Build fields into one JSON string; if any put throws,
	 * the keys after it are skipped and the partial object is still returned.
	 */
	private String getDeviceInfo(){
		
		TelephonyManager tm = (TelephonyManager)TAGlobal.getActivity().getSystemService(Context.TELEPHONY_SERVICE);  
		
		JSONObject obj = new JSONObject();
		
		try{
			obj.put("CallState",tm.getCallState());
			obj.put("DataState",tm.getDataState());
			obj.put("NetworkType",tm.getNetworkType());
			obj.put("PhoneType",tm.getPhoneType());
			obj.put("SimState",tm.getSimState());
			
			obj.put("DeviceId",tm.getDeviceId());
			obj.put("DeviceSoftwareVersion",tm.getDeviceSoftwareVersion());
			obj.put("Line1Number",tm.getLine1Number());
			obj.put("NetworkCountryIso",tm.getNetworkCountryIso());
			obj.put("NetworkOperator",tm.getNetworkOperator());
			obj.put("NetworkOperatorName",tm.getNetworkOperatorName());
			obj.put("SimCountryIso",tm.getSimCountryIso());
			obj.put("SimOperator",tm.getSimOperator());
			obj.put("SimOperatorName",tm.getSimOperatorName());
			obj.put("SimSerialNumber",tm.getSimSerialNumber());
			obj.put("SubscriberId",tm.getSubscriberId());
			obj.put("VoiceMailAlphaTag",tm.getVoiceMailAlphaTag());
			obj.put("VoiceMailNumber",tm.getVoiceMailNumber());
			
			obj.put("sdk",Build.VERSION.SDK);//String：SDK 版本号
			obj.put("model",Build.MODEL);//String：手机的型号 例如：“Xoom”  
			obj.put("release",Build.VERSION.RELEASE);//String：系统版本字符串
			obj.put("manufacturer",Build.MANUFACTURER);//String:硬件制造商  
			obj.put("product",Build.PRODUCT);//String：整个产品的名称  
			obj.put("brand",Build.BRAND);
			
		}catch(Exception e){
			
		}
		
		
		return obj.toString();
	}

	/**
	 * Appends log to fileName relative to the external storage root without adding a newline, and
	 * writes nothing when storage is not mounted; errors are printed, not reported.
	 */
	private void logFile(String fileName, String log){

		BufferedWriter writer = null;
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				File root = Environment.getExternalStorageDirectory();
				File file = new File(root,fileName);

				writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file,true)));

				writer.write(log);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}finally{
			if (writer != null) {
				try { writer.close(); } catch (IOException e) {}
			}
		}
	}
	
	/**
	 * finish closes the activity, then System.exit(0) ends the whole process at once.
	 */
	private void exitGame(){
		TAGlobal.getActivity().finish();
		
		System.exit(0);
	}

	/**
	 * Registers a new PhoneCallListener each time, so repeated calls leave several listeners, each
	 * sending its own events.
	 */
	private void ListenerPhoneCall(){
		PhoneCallListener pcl = new PhoneCallListener();  
		TelephonyManager tm = (TelephonyManager)TAGlobal.getActivity().getSystemService(Context.TELEPHONY_SERVICE);    
		tm.listen(pcl, PhoneStateListener.LISTEN_CALL_STATE);
	}
	
	public class PhoneCallListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber)
		{
			switch(state)
			{
				case TelephonyManager.CALL_STATE_IDLE:
					Log.i("call", "CALL_STATE_IDLE");
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					Log.i("call", "CALL_STATE_OFFHOOK");
					break;
				case TelephonyManager.CALL_STATE_RINGING:
					Log.i("call", "CALL_STATE_RINGING");
					break;
				default:break;
			}
			
			JSONObject re = new JSONObject();
			
			try {
				re.put("state", state);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			TAGlobal.send("phoneCallState", re.toString());
			
			super.onCallStateChanged(state, incomingNumber);
		}
	}
}
