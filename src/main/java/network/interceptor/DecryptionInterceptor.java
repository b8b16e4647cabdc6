/*
 * Chain step that decrypts a response body carried in the request it receives, so it only works
 * after an earlier step has attached a response. The body text is the success data or the error
 * message. It is parsed as JSON, and its "data" string is decrypted with AES-256-GCM using the
 * request's Base64 key. The result replaces the body in a response of the same kind. Bodies that
 * are blank, "null", not JSON or without "data" pass on unchanged, and any exception becomes an
 * error response that stops the chain.
 */
package network.interceptor;

import android.util.Base64;

import app.core.EncryptionAlgorithm;
import app.core.Encryptor;
import kotlin.text.StringsKt;
import app.error.EncryptionException;
import app.error.RequestException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ErrorResponse;
import app.network.RequestResponse;
import app.network.Response;
import app.network.ResponseWrapper;
import app.network.RestRequest;
import app.network.SuccessResponse;

public final class DecryptionInterceptor implements Interceptor {

	public final String tag = "Core_RestClient_DecryptionInterceptor";

	@Override
	public
	ResponseWrapper intercept(InterceptorChain chain) {
		Intrinsics.checkNotNullParameter(chain, "chain");

		try {
			String str;
			chain.debugLog(tag, "intercept(): Will try to decrypt request ");
			Response response = chain.getInterceptorRequest().getResponse();
			// With no response attached there is nothing to decrypt, so the chain stops with an
			// error response.
			if (response == null) {
				return new ResponseWrapper(new ErrorResponse(-99, "Response Can't be null for Decryption Interceptor"));
			}
			chain.debugLog(tag,
					"intercept(): Response fetched from previous interceptor ");
			RestRequest request = chain.getInterceptorRequest().getRequest();
			if (response instanceof SuccessResponse) {
				str = ((SuccessResponse) response).getData();
			} else {
				// A response of neither kind throws here and, through the catch below, ends as the
				// error response with an empty message.
				if (!(response instanceof ErrorResponse)) {
					throw new NoWhenBranchMatchedException();
				}
				str = ((ErrorResponse) response).getErrorMessage();
			}
			// isBlank covers empty and whitespace-only bodies; the case-insensitive check covers a
			// body that is the literal word, for example "NULL".
			if (StringsKt.isBlank(str) || StringsKt.equals(str, "null", true)) {
				chain.debugLog(tag, "intercept(): Decrypting not required for this Response");
				return chain.proceed(new RequestResponse(request, response));
			}
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(str);
			} catch (JSONException unused) {


				return chain.proceed(new RequestResponse(request, response));
			}
			String string = jsonObject.optString("data", null);
			if (string == null) {
				return chain.proceed(new RequestResponse(request, response));
			}
			String decrypted = decrypt(request.getNetworkDataEncryptionKey().getEncryptionKey(), string);
			chain.debugLog(tag, "decrypted response body : " + decrypted);
			// The error branch keeps the original status code, so a decrypted error body still
			// carries, for example, its 401.
			Response successResponse = response instanceof SuccessResponse ? new SuccessResponse(decrypted) : response instanceof ErrorResponse ? new ErrorResponse(((ErrorResponse) response).getStatusCode(), decrypted) : null;
			if (successResponse == null) {
				throw new NoWhenBranchMatchedException();
			}
			return chain.proceed(new RequestResponse(request, successResponse));
		} catch (Throwable th) {
			chain.errorLog(tag, "intercept(): ", th);
			// Exceptions thrown by later interceptors through proceed also land here;
			// RequestException and EncryptionException get separate error codes with the same
			// message, and anything else becomes an error with an empty message.
			if (th instanceof RequestException) {
				return new ResponseWrapper(new ErrorResponse(-2, "Encryption failed!"));
			}
			if (th instanceof EncryptionException) {
				return new ResponseWrapper(new ErrorResponse(-1, "Encryption failed!"));
			}
			return new ResponseWrapper(new ErrorResponse(-100, ""));
		}
	}

	public final String decrypt(String str, String str2) throws RequestException, EncryptionException {
		Encryptor encryptor = Encryptor.INSTANCE;
		EncryptionAlgorithm encryptionAlgorithm = EncryptionAlgorithm.AES_256_GCM;
		// Flag 0 is Base64.DEFAULT, as the null-check message states; the key string is decoded to
		// raw bytes before decryption.
		byte[] decode = Base64.decode(str, 0);
		Intrinsics.checkNotNullExpressionValue(decode, "decode(encryptionKey, Base64.DEFAULT)");
		return encryptor.decrypt(encryptionAlgorithm, decode, str2);
	}

}
