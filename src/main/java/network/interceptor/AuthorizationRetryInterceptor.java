/*
 * Chain step that retries a request once with a refreshed token when the rest of the chain answers
 * 401. It runs the later interceptors first, then asks the handler for a new token in exchange for
 * the one that was sent. Any other response, or a failed refresh, is returned as is.
 */
package network.interceptor;

import app.network.AuthorizationHandler;
import kotlin.text.StringsKt;
import java.security.InvalidKeyException;

import kotlin.jvm.internal.Intrinsics;

import app.network.ErrorResponse;
import app.network.RequestBuilder;
import app.network.RequestResponse;
import app.network.Response;
import app.network.ResponseWrapper;

public final class AuthorizationRetryInterceptor implements Interceptor {

	public final AuthorizationHandler authorizationHandler;

	public final String tag = "Core_RestClient_AuthorizationRetryInterceptor";

	public AuthorizationRetryInterceptor(AuthorizationHandler authorizationHandler) {
		Intrinsics.checkNotNullParameter(authorizationHandler, "authorizationHandler");
		this.authorizationHandler = authorizationHandler;
	}

	@Override
	public
	ResponseWrapper intercept(InterceptorChain chain) throws InvalidKeyException {


		ResponseWrapper responseWrapper;
		Intrinsics.checkNotNullParameter(chain, "chain");


		chain.debugLog(tag, "intercept(): Will Retry to authorize request if required ");


		RequestResponse requestResponse = chain.getInterceptorRequest();


		// The rest of the chain runs here with the unchanged request; on a retry it runs a second
		// time.
		Response response = chain.proceed(requestResponse).getResponse();


		String str = requestResponse.getRequest().getHeaders().get("Authorization");


		// removePrefix leaves a header without the prefix unchanged; for "Bearer abc" the old
		// token is "abc", and a missing header gives null.
		String oldToken = str == null ? null : StringsKt.removePrefix(str, "Bearer ");
		if ((response instanceof ErrorResponse) && ((ErrorResponse) response).getStatusCode() == 401) {
			chain.debugLog(tag,

					"intercept(): API Unauthorised response, try to authorize device");


			String newToken = authorizationHandler.refreshToken(oldToken);
			if (newToken != null) {
				// The retry sends the new request with the first 401 response attached and returns
				// whatever the second pass yields; the second pass starts below this step, so it
				// is not retried again.
				responseWrapper = chain.proceed(new RequestResponse(new RequestBuilder(requestResponse.getRequest()).addHeader("Authorization", "Bearer " + newToken).build(), response));
			} else {
				responseWrapper = new ResponseWrapper(response);
			}
		} else {

			responseWrapper = new ResponseWrapper(response);
		}
		return responseWrapper;
	}
}
