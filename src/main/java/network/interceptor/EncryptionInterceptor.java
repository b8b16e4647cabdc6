/*
 * Chain step that encrypts the outgoing JSON body and tags the request with payload-encryption
 * headers. The body is serialized and encrypted with AES-256-GCM under the request's
 * Base64-decoded key. It is then replaced by an object whose single "data" field holds the
 * ciphertext. Failures become error responses instead of continuing the chain.
 */
package network.interceptor;

import android.util.Base64;

import app.core.EncryptionAlgorithm;
import app.core.Encryptor;
import app.error.EncryptionException;
import app.error.RequestException;

import kotlin.jvm.internal.Intrinsics;

import app.network.NetworkDataEncryptionKey;
import org.json.JSONObject;

import app.network.ErrorResponse;
import app.network.RequestBuilder;
import app.network.RequestResponse;
import app.network.ResponseWrapper;

public final class EncryptionInterceptor implements Interceptor {

	public final String tag = "Core_RestClient_EncryptionInterceptor";

	@Override
	public
	ResponseWrapper intercept(InterceptorChain chain) {
		Intrinsics.checkNotNullParameter(chain, "chain");

		try {
			chain.debugLog(tag, "intercept(): Will try to encrypt request ");
			RequestResponse requestResponse = chain.getInterceptorRequest();
			chain.debugLog(tag,


					"intercept() : Request Body: " + requestResponse.getRequest().getRequestBody());


			NetworkDataEncryptionKey networkDataEncryptionKey = chain.getInterceptorRequest().getRequest().getNetworkDataEncryptionKey();
			RequestBuilder requestBuilder = new RequestBuilder(requestResponse.getRequest());
			// A request without a body is passed on unencrypted but still receives both encryption
			// headers below.
			if (requestResponse.getRequest().getRequestBody() != null) {
				requestBuilder.setRequestBody(new JSONObject().put("data", encrypt(networkDataEncryptionKey.getEncryptionKey(), requestResponse.getRequest().getRequestBody())));
			}

			// The key-version header comes from the same NetworkDataEncryptionKey whose key
			// encrypted the body, so the two stay paired.
			requestBuilder.addHeader("MOE-PAYLOAD-ENC-ALGO", "V2").addHeader("MOE-PAYLOAD-ENC-KEY-VERSION", networkDataEncryptionKey.getKeyVersion());
			return chain.proceed(new RequestResponse(requestBuilder.build(), null, 2, null));
		} catch (Throwable th) {
			// Exceptions from encryption and from later interceptors are caught here;
			// RequestException and EncryptionException get separate error codes, and any other
			// becomes an error with an empty message.
			chain.errorLog(tag, "intercept(): ", th);
			if (th instanceof RequestException) {
				return new ResponseWrapper(new ErrorResponse(-2, "Encryption failed!"));
			}
			if (th instanceof EncryptionException) {
				return new ResponseWrapper(new ErrorResponse(-1, "Encryption failed!"));
			}
			return new ResponseWrapper(new ErrorResponse(-100, ""));
		}
	}

	public final String encrypt(String str, JSONObject jSONObject) throws RequestException, EncryptionException {
		Encryptor encryptor = Encryptor.INSTANCE;
		EncryptionAlgorithm encryptionAlgorithm = EncryptionAlgorithm.AES_256_GCM;
		byte[] decode = Base64.decode(str, 0);
		Intrinsics.checkNotNullExpressionValue(decode, "decode(encryptionKey, Base64.DEFAULT)");
		String jSONObject2 = jSONObject.toString();
		Intrinsics.checkNotNullExpressionValue(jSONObject2, "requestBody.toString()");
		return encryptor.encrypt(encryptionAlgorithm, decode, jSONObject2);
	}

}
