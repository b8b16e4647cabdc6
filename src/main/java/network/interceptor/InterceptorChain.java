/*
 * View of the chain handed to each interceptor. It exposes the current request with any response
 * attached, the SDK instance, proceed to run the remaining interceptors, and tag-based logging.
 */
package network.interceptor;

import java.security.InvalidKeyException;

import app.core.SdkInstance;
import app.network.RequestResponse;
import app.network.ResponseWrapper;

public
interface InterceptorChain {
	public abstract
	RequestResponse getInterceptorRequest();

	public abstract
	SdkInstance getSdkInstance();

	public abstract
	ResponseWrapper proceed(RequestResponse request) throws InvalidKeyException;

	public abstract
	void errorLog(
			String tag, String log, Throwable throwable);

	public abstract
	void debugLog(String tag, String log);

	// Applies the default value of the omitted throwable argument of errorLog.
	final class InterceptorLogDefaults {
		public static void logError(InterceptorChain chain, String tag,
				final String message, Throwable throwable, int mask,
				Object object) {
			// A non-null last argument marks a super call with default arguments, which this
			// helper refuses.
			if (object != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: errorLog");
			}

			// Bit 4 marks the throwable as omitted, so it becomes null; AuthorizationInterceptor
			// calls this with mask 4.
			if ((mask & 4) != 0) {
				throwable = null;
			}
			chain.errorLog(tag, message, throwable);
		}

	}
}
