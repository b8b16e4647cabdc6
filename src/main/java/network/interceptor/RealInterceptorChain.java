/*
 * Concrete chain that runs interceptors in list order by index. Each proceed call wraps the given
 * request in a new chain at the next index and hands it to the interceptor at the current index,
 * so that interceptor's own proceed call runs the next one. Past the last interceptor it returns
 * the response carried by the request, or an error response if there is none. Logging goes through
 * the SDK instance's logger only when the current request allows it.
 */
package network.interceptor;

import java.security.InvalidKeyException;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import app.core.SdkInstance;
import app.network.ErrorResponse;
import app.network.RequestResponse;
import app.network.Response;
import app.network.ResponseWrapper;

public final class RealInterceptorChain implements InterceptorChain {
	/**
	 * Index of the interceptor the next proceed call will run; the chain given to interceptor i
	 * holds i + 1.
	 */
	public final int chainIndex;

	public final List<Interceptor> interceptors;

	public final RequestResponse interceptorRequest;

	public final SdkInstance sdkInstance;


	public RealInterceptorChain(int index, List<? extends Interceptor> list, RequestResponse requestResponse, SdkInstance sdkInstance) {
		Intrinsics.checkNotNullParameter(list, "interceptors");
		Intrinsics.checkNotNullParameter(requestResponse, "interceptorRequest");
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		this.chainIndex = index;
		this.interceptors = (List<Interceptor>) list;
		this.interceptorRequest = requestResponse;
		this.sdkInstance = sdkInstance;
	}

	public RealInterceptorChain(int index, List list, RequestResponse requestResponse, SdkInstance sdkInstance, int mask, DefaultConstructorMarker marker) {
		// Mask bit 1 marks the index as omitted, so it starts at 0, the first interceptor.
		this((mask & 1) != 0 ? 0 : index, list, requestResponse, sdkInstance);
	}

	@Override
	public
	ResponseWrapper proceed(RequestResponse request) throws InvalidKeyException {
		Intrinsics.checkNotNullParameter(request, "request");
		if (chainIndex < interceptors.size()) {


			// With three interceptors, a chain at 0 runs interceptor 0 with a chain at 1, and so
			// on; once the index reaches 3, proceed stops calling interceptors.
			return interceptors.get(chainIndex).intercept(next(chainIndex + 1, request));
		}
		Response response = request.getResponse();


		// The end of the chain sends nothing itself; it only returns the response an earlier step
		// attached.
		Response errorResponse = response == null ? new ErrorResponse(-100, "") : response;


		return new ResponseWrapper(errorResponse);
	}

	@Override
	public
	void errorLog(String logTag, String message, Throwable th) {
		Intrinsics.checkNotNullParameter(logTag, "tag");
		Intrinsics.checkNotNullParameter(message, "log");
		// The check uses the request this chain was built with, which is the one passed to the
		// interceptor now running.
		if (interceptorRequest.getRequest().shouldLogRequest()) {
			getSdkInstance().logger.log(1, th, new ChainErrorLogSupplier(logTag, this, message));
		}
	}

	@Override
	public
	void debugLog(String logTag, String message) {
		Intrinsics.checkNotNullParameter(logTag, "tag");
		Intrinsics.checkNotNullParameter(message, "log");
		if (interceptorRequest.getRequest().shouldLogRequest()) {
			// Mask 2 leaves the throwable argument at its default; the supplier builds the message
			// only when it is invoked.
			Logger.log$default(getSdkInstance().logger, 4, null, new ChainDebugLogSupplier(logTag, this, message), 2, null);
		}
	}


	public
	final RealInterceptorChain next(int index, RequestResponse requestResponse) {
		Intrinsics.checkNotNullParameter(requestResponse, "interceptorRequest");
		return new RealInterceptorChain(index, interceptors, requestResponse, getSdkInstance());
	}

	/**
	 * Static accessor the log suppliers use to read this chain's request.
	 */
	public static final RequestResponse access$getInterceptorRequest$p(RealInterceptorChain chain) {
		return chain.interceptorRequest;
	}

	@Override
	public SdkInstance getSdkInstance() {
		return this.sdkInstance;
	}


	@Override
	public RequestResponse getInterceptorRequest() {
		return this.interceptorRequest;
	}
}
