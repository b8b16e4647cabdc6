/*
 * Chain step that adds bearer-token authorization to outgoing requests. It stops the chain with a
 * 401 error response when the handler reports the device unauthorized, or when a request that
 * needs authentication has no token. Otherwise it passes a rebuilt request to the next
 * interceptor, adding auth headers only when the request asks for them.
 */
package network.interceptor;

import app.network.AuthorizationHandler;
import java.security.InvalidKeyException;

import kotlin.jvm.internal.Intrinsics;

import app.network.ErrorResponse;
import app.network.RequestBuilder;
import app.network.RequestResponse;
import app.network.ResponseWrapper;

public final class AuthorizationInterceptor implements Interceptor {
	public final AuthorizationHandler authorizationHandler;


	public
	final String tag = "Core_RestClient_AuthorizationInterceptor";

	public AuthorizationInterceptor(AuthorizationHandler authorizationHandler) {
		Intrinsics.checkNotNullParameter(authorizationHandler, "authorizationHandler");
		this.authorizationHandler = authorizationHandler;
	}

	@Override
	public
	ResponseWrapper intercept(InterceptorChain chain) throws InvalidKeyException {
		ResponseWrapper responseWrapper;
		Intrinsics.checkNotNullParameter(chain, "chain");

		chain.debugLog(tag, "intercept(): Will try to authorize request ");
		if (authorizationHandler.isDeviceAuthorized()) {
			RequestResponse requestResponse = chain.getInterceptorRequest();
			RequestBuilder requestBuilder = new RequestBuilder(requestResponse.getRequest());
			chain.debugLog(tag, "intercept(): authentication required? = " + requestResponse.getRequest().shouldAuthenticateRequest());


			if (requestResponse.getRequest().shouldAuthenticateRequest()) {
				String token = authorizationHandler.getToken();
				// A request that needs authentication but has no token is answered here and never
				// goes further down the chain.
				if (token == null) {
					responseWrapper = new ResponseWrapper(new ErrorResponse(401, "Authorization Token can't be null"));
				} else {
					// 'B' + "earer " concatenates to "Bearer ", so a token abc gives the header
					// "Bearer abc"; AuthorizationRetryInterceptor strips exactly this prefix to
					// recover the old token.
					requestBuilder.addHeader("MOENGAGE-AUTH-VERSION", "v1").addHeader("Authorization", 'B' + "earer " + token);

					// Mask 2 leaves the response argument at the constructor's default, so only
					// the rebuilt request moves on.
					responseWrapper = chain.proceed(new RequestResponse(requestBuilder.build(), null, 2, null));
				}
			} else {


				responseWrapper = chain.proceed(new RequestResponse(requestBuilder.build(), null, 2, null));
			}
		} else {
			// Mask 4 makes the helper pass a null throwable to errorLog.
			InterceptorChain.InterceptorLogDefaults.logError(chain, tag, "intercept(): Device authorization failed in current session ", null, 4, null);
			responseWrapper = new ResponseWrapper(new ErrorResponse(401, "Device authorization failed in current session"));
		}
		return responseWrapper;
	}
}
