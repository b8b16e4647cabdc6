// Stand-in for the first commit's com.ralnevio.core.NativeWrapper, whose methods are natives of libAndroidSdk.so
// (not available). Same code, with the natives answered by the DocumentCore engine stand-in.
// (Under stubs/replaced/: the pom's exclusion of the first-commit file, same relative path, would also drop this file.)
package com.ralnevio.core;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Keep;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import logging.Logger;

@Keep
public class NativeWrapper {
	private final String DEBUG = "NativeWrapper";

	private static NativeWrapper instance;

	public static NativeWrapper getNativeWrapper() {
		return instance;
	}

	/**
	 * Creates the instance at most once; if the native library fails to load the instance stays
	 * null, so a later call retries loading instead of keeping a broken wrapper.
	 */
	public static NativeWrapper initNativeWrapper() {
		if (instance == null) {
			instance = new NativeWrapper();
			if (!instance.init())
				instance = null;
		}
		return instance;
	}

	private static String process(Context appContext, int processCode, byte[] bytes, String jsonParams) {
		return DocumentCore.INSTANCE.process(processCode, bytes, jsonParams, null);
	}

	private static String processImgContainer(Context appContext, int processCode, ImageResult[] imgData, String jsonParams, byte[] bytes) {
		return DocumentCore.INSTANCE.process(processCode, bytes, jsonParams, imgData);
	}

	private static Bitmap[] getDocumentImages(Context appContext) {
		return new Bitmap[0];
	}

	private static ImageResult[] getRichDocumentImages(Context appContext) {
		return DocumentCore.INSTANCE.images();
	}

	private static Bitmap getImageResults(Context appContext) {
		return null;
	}

	private String readRfid(String s) {
		return DocumentCore.INSTANCE.readRfid(s);
	}

	private void setSender(RequestResponseTransceiver rrt) {
		DocumentCore.INSTANCE.sender = rrt;
	}

	private void addPKDCertificates(PKDCertificate[] certificates) {
		DocumentCore.INSTANCE.certificates.addAll(java.util.Arrays.asList(certificates));
	}

	private void clearPKDCertificates() {
		DocumentCore.INSTANCE.certificates.clear();
	}

	public NativeWrapper(){
	}

	public Bitmap[] GetDocumentImages(Context appContext) {
		try {
			return getDocumentImages(appContext);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public ImageResult[] GetRichDocumentImages(Context appContext) {
		try {
			return getRichDocumentImages(appContext);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public Bitmap GetImageResults(Context appContext) {
		try {
			return getImageResults(appContext);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Any Throwable from the native call, including a link error, is logged with the command code
	 * and turned into a null result.
	 */
	public String Process(Context appContext, int processCode, byte[] bytes, String jsonParams) {
		try {
			return process(appContext, processCode, bytes, jsonParams);
		} catch (Throwable e) {
			Logger.log(DEBUG, "Failed on command:" + processCode);
			e.printStackTrace();
		}
		return null;
	}

    public String Process(Context appContext, int processCode, ImageResult[] imgData, String jsonParams, byte[] bytes) {
        try {
            return processImgContainer(appContext, processCode, imgData, jsonParams, bytes);
        } catch (Throwable e) {
            Logger.log(DEBUG, "Failed on command:" + processCode);
            e.printStackTrace();
        }
        return null;
    }

	/**
	 * Only access and invocation failures are caught; the result is null when the callback throws
	 * or returns nothing.
	 */
	private Object executeCallback(Object callbackObject, Method callbackMethod, Object... params) {
		Object result = null;
		try {
			result = callbackMethod.invoke(callbackObject, params);
		} catch (IllegalAccessException e) {
			Logger.log(DEBUG, "callback method has not been called: " + e.getMessage());
		} catch (InvocationTargetException e) {
			Logger.log(DEBUG, "callback method has not been called: " + e.getMessage());
		}
		return result;
	}

	/**
	 * The method is looked up only among methods declared on the callback's own class, so an
	 * inherited send is not found; a missing class or method surfaces as a NullPointerException.
	 */
	private Method getExecutionCallbackMethod(Object callbackObject, String methodName, Class<?>... parameterTypes) {
		Method callbackMethod = null;
		try {
			callbackMethod = Class.forName(callbackObject.getClass().getName()).getDeclaredMethod(methodName,
					parameterTypes);
			// The callback is CoreWrapper's anonymous (non-public) class: invoking its send from this
			// package needs access switched on.
			callbackMethod.setAccessible(true);
		} catch (ClassNotFoundException exception) {
			throw new NullPointerException("Make sure that class '" + callbackObject.getClass().getName()
					+ "' is exist");
		} catch (NoSuchMethodException exception) {
			throw new NullPointerException("Make sure that called method '" + methodName + "' is implemented");
		}
		return callbackMethod;
	}

	@Keep
	public class RequestResponseTransceiver {

		public Object callback;
		public RequestResponseTransceiver(Object callback) {
			this.callback = callback;
		}

		public RequestResponse send(RequestResponse rrd){
			// Resolves send(Object) on the callback each time a request arrives, so the callback
			// object must declare that exact signature.
			return (RequestResponse)executeCallback(callback, getExecutionCallbackMethod(callback, "send", Object.class), rrd);
		}
	}

	/**
	 * Must succeed before any native method is called; every native declaration above depends on
	 * this library being loaded.
	 */
	private boolean init() {
		try {
			// The stand-in engine (DocumentCore) takes the native library's place.
			Logger.log(DEBUG, "Native wrapper created v.7.1.10515");
			return true;
		} catch (Throwable e) {
			Logger.log(DEBUG, "NativeWrapper creating failed!");
			e.printStackTrace();
		}
		return false;
	}

	public void setEnableLogs(boolean enableLogs) {
		// Sets a static flag, so it affects logging globally rather than per wrapper.
		Logger.enableLogs = enableLogs;
	}

	public String ReadRFID(String s) {
		return readRfid(s);
	}

	/**
	 * Wraps any object as a transceiver; it is checked for a send(Object) method only when the
	 * native side calls back.
	 */
	public void SetSender(Object obj) {
		setSender(new RequestResponseTransceiver(obj));
	}

	public void AddPKDCertificates(PKDCertificate[] certificates){
		addPKDCertificates(certificates);
	}

	public void ClearPKDCertificates(){
		clearPKDCertificates();
	}
}
