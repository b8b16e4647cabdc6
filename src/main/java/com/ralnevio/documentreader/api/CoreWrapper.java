/*
 * Calls the native core wrapper from the API layer. Each operation fetches the NativeWrapper
 * singleton, looks up its public method by name and parameter types, and invokes it through
 * ReflectionUtils. API-side objects (certificates, image data, RFID transceivers) are turned into
 * their core counterparts first, either by copying public fields by name or by wrapping them in an
 * adapter. The static instance is created by ensureInstance and dropped by reset.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.core.NativeWrapper;
import com.ralnevio.documentreader.api.params.rfid.PKDCertificate;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import org.json.JSONException;

import util.reflect.ReflectionUtils;

@SuppressWarnings("SpellCheckingInspection")
public class CoreWrapper {

    /**
     * Shared instance: null until ensureInstance succeeds, and null again after reset.
     */
    public static CoreWrapper instance;

    public final String nativeWrapperClassName;

    /**
     * Invokes the static initNativeWrapper with a null target. A null result means the library did
     * not load, which is reported as a NullPointerException.
     */
    public CoreWrapper() throws NullPointerException {
        nativeWrapperClassName = "com.ralnevio.core." + "NativeWrapper";

        Object result =
                ReflectionUtils
                        .invokeMethod(null, ReflectionUtils
                                .getMethod(NativeWrapper.class, "initNativeWrapper"));
        if (result == null) {
            throw new NullPointerException("Core was not initialized. API and Core versions are not compatible");
        }
    }

    /**
     * If the constructor throws, the exception propagates and instance stays null.
     */
    public static void ensureInstance() throws NullPointerException {
        if (instance == null) {
            instance = new CoreWrapper();
        }
    }

    @Nullable
    public static Class getCoreCertificateClass() {
        try {
            return Class.forName("com.ralnevio.core." + "PKDCertificate");
        } catch (ClassNotFoundException e) {
            DocumentReaderManager.getInstance().logger.log(e);
        }
        return null;
    }

    public void addPKDCertificates(List<PKDCertificate> certificates) {
        // The array's element type is the core certificate class, so its runtime class matches the
        // parameter of AddPKDCertificates for the lookup below. An entry is null if conversion of
        // that certificate failed.
        Object[] oCertificates = (Object[]) Array.newInstance(getCoreCertificateClass(), certificates.size());
        for (int i = 0; i < certificates.size(); i++) {
            Array.set(oCertificates, i, toCoreCertificate(certificates.get(i)));
        }
        Object nativeWrapper = getNativeWrapper();
        Method addPKDCertificates = ReflectionUtils.findMethod(nativeWrapper, "AddPKDCertificates", oCertificates.getClass());
        // The array is wrapped in Object[] so it arrives as the one argument, instead of being
        // spread into one argument per certificate.
        ReflectionUtils.invokeMethod(nativeWrapper, addPKDCertificates, new Object[]{oCertificates});
    }

    public void clearPKDCertificates() {
        Object nativeWrapper = getNativeWrapper();
        Method clearPKDCertificates = ReflectionUtils.findMethod(nativeWrapper, "ClearPKDCertificates");
        ReflectionUtils.invokeMethod(nativeWrapper, clearPKDCertificates);
    }

    /**
     * Same conversion pattern using ImageResult. It targets the five-argument Process overload
     * with no context and no extra bytes.
     */
    public String processImages(int process, CoreImageData[] coreImageDatas, String paramsJson) {
        Object[] ios = (Object[]) Array.newInstance(CoreImageData.getImageResultClass(), coreImageDatas.length);
        for (int i = 0; i < coreImageDatas.length; i++) {
            Array.set(ios, i, coreImageDatas[i].toImageResult());
        }
        Object nativeWrapper = getNativeWrapper();
        Method processMethod = ReflectionUtils.findMethod(nativeWrapper, "Process",
                Context.class, int.class, ios.getClass(), String.class, byte[].class);

        // The null right after processMethod is the Context argument; the trailing null fills the
        // byte[] parameter.
        return (String)ReflectionUtils.invokeMethod(nativeWrapper, processMethod, null, process, ios, paramsJson, null);
    }
    
    /**
     * @param appContext is Android application context
     * @param process code to use an algorithm
     * @param imgRaw to be recognized by the algorithm
     * @param jsonParams parameters in JSON format
     * @return result returned by the native core
     */
    public String process(Context appContext, int process, byte[] imgRaw, String jsonParams) {
        // Looks up the method again on every call; the four-argument overload is chosen by its
        // parameter types.
        Object nativeWrapper = getNativeWrapper();
        Method processMethod = ReflectionUtils.findMethod(nativeWrapper, "Process",
                Context.class, int.class, byte[].class, String.class);

        return (String)ReflectionUtils.invokeMethod(nativeWrapper, processMethod, appContext, process, imgRaw, jsonParams);
    }

    public String processWithoutContext(int process, byte[] imgRaw, String jsonParams) {
        // The core receives a null Context.
        return process(null, process, imgRaw, jsonParams);
    }

    /**
     * Passes the RFID command to the native core and returns its result.
     */
    public String readRFID(String s) {
        Object nativeWrapper = getNativeWrapper();
        Method readRFIDMethod = ReflectionUtils.findMethod(nativeWrapper, "ReadRFID",
                String.class);
        return (String)ReflectionUtils.invokeMethod(nativeWrapper, readRFIDMethod, s);
    }

    /**
     * For correct work with a chip RFID, set the function to be called for sending NFC sequences through it.
     * @param dataTransceiver contains method, executing when need to send sequences
     */
    public void setSender(final DataTransceiver dataTransceiver) {
        // The adapter converts each raw request from the core into a RequestResponseData, calls
        // the caller's transceiver, and converts the reply back with toCoreObject. The anonymous
        // class declares send(Object) itself, which is what NativeWrapper's getDeclaredMethod
        // lookup needs. A JSONException thrown here reaches NativeWrapper wrapped in an
        // InvocationTargetException, which is logged and yields a null response.
        Object nativeWrapper = getNativeWrapper();
        Object dataTransceivereOld = new DataTransceiverWrapper(){
            @Override
            public Object send(Object in) throws JSONException { 
                RequestResponseData inData = new RequestResponseData();
                inData.readFrom(in);
                return dataTransceiver.send(inData).toCoreObject();
            }
        };
        Method setSenderMethod = ReflectionUtils.findMethod(nativeWrapper, "SetSender",
                Object.class);
        ReflectionUtils.invokeMethod(nativeWrapper, setSenderMethod, dataTransceivereOld);
    }

    /**
     * Reads the static NativeWrapper singleton. It throws when the core was never initialized or
     * failed to load, so every instance operation fails fast.
     */
    public final Object getNativeWrapper() {
        Method method = ReflectionUtils.getMethod(NativeWrapper.class, "getNativeWrapper");
        Object result = ReflectionUtils.invokeMethod(null, method);
        if (result == null) {
            throw new NullPointerException("API and Core versions are not compatible");
        }
        return result;

    }

    public void setEnableLogs(boolean enableLogs) {
        Object nativeWrapper = getNativeWrapper();
        Method setEnableMethod = ReflectionUtils.findMethod(nativeWrapper, "setEnableLogs",
                boolean.class);
        ReflectionUtils.invokeMethod(nativeWrapper, setEnableMethod, enableLogs);

    }

    public static void reset() {
        // Only clears this reference; the NativeWrapper singleton and the loaded library are
        // untouched.
        instance = null;
    }

    public static CoreWrapper getInstance() {
        return instance;
    }
    
    /**
     * Mirrors CoreImageData.toImageResult for certificates: each public non-final field is copied
     * by name onto a new core certificate. Missing fields are logged and skipped, and null is
     * returned if instantiation fails.
     */
    public static Object toCoreCertificate(PKDCertificate certificate) {
        Object result = null;
        try {
            result = CoreWrapper.getCoreCertificateClass().newInstance();
        } catch (InstantiationException e) {
            DocumentReaderManager.getInstance().logger.log(e);
        } catch (IllegalAccessException e) {
            DocumentReaderManager.getInstance().logger.log(e);
        }
        if (result != null) {
            for (Field field : certificate.getClass().getFields()) {
                if (!Modifier.isFinal(field.getModifiers())) {
                    try {
                        Field coreField = getCoreCertificateClass().getField(field.getName());
                        coreField.set(result, field.get(certificate));
                    } catch (IllegalAccessException e) {
                        DocumentReaderManager.getInstance().logger.log(e);
                    } catch (NoSuchFieldException e) {
                        DocumentReaderManager.getInstance().logger.log(e);
                    }
                }
            }
        }
        return result;
    }

    @Keep
    public interface DataTransceiverWrapper {
        Object send(Object in) throws JSONException;
    }

    /**
     * Callback that receives requests from the native core and returns the responses.
     */
    @Keep
    public interface DataTransceiver {
        RequestResponseData send(RequestResponseData in) throws JSONException;
    }

}
