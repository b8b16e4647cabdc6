/*
 * Tests the request interceptor chain by starting a RealInterceptorChain at index 0 over a list of
 * interceptors and reading back the response it ends with. Each test builds a POST request that
 * carries a fixed encryption key, then runs it through the encryption, decryption or gzip
 * interceptors. A lambda interceptor placed in the chain captures the request as it would be sent,
 * so its body and headers can be checked.
 */
package network.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import app.core.InitConfig;
import app.core.InstanceMeta;
import app.core.RemoteConfig;
import app.core.SdkConfig;
import app.core.SdkInstance;
import app.error.InvalidRequestException;
import app.network.ErrorResponse;
import app.network.NetworkDataEncryptionKey;
import app.network.RequestBuilder;
import app.network.RequestResponse;
import app.network.RequestType;
import app.network.Response;
import app.network.RestRequest;
import app.network.SuccessResponse;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealInterceptorChainTest {
    private final SdkInstance sdkInstance = new SdkInstance(new InstanceMeta("chain", "chain", false),
            new InitConfig("chain"), new SdkConfig(new RemoteConfig(false, true, null)));
    private final NetworkDataEncryptionKey key =
            new NetworkDataEncryptionKey(true, "MDEyMzQ1Njc4OWFiY2RlZjAxMjM0NTY3ODlhYmNkZWY=", "1");

    /**
     * The same request and response are wrapped twice: once as the chain's starting state and once
     * as the argument to proceed. The Response is then taken from the RequestResponse the chain
     * finally returns.
     */
    private Response run(List<Interceptor> interceptors, RestRequest request, Response response) throws Exception {
        return new RealInterceptorChain(0, interceptors, new RequestResponse(request, response), sdkInstance).proceed(new RequestResponse(request, response)).getResponse();
    }

    /**
     * Every test request is a POST to a local address with the body {"a":1} and the key above, so
     * the encryption interceptor has a key and a one-field body to work on.
     */
    private RestRequest post() throws Exception {
        return new RequestBuilder(Uri.parse("http://127.0.0.1/x"), RequestType.POST).setNetworkDataEncryptionKey(key)
                .setRequestBody(new JSONObject().put("a", 1)).build();
    }

    @Test
    public void copiesKeepTheRequestsOwnAuthenticationFlag() throws Exception {
        // A GET with authentication turned off; copying it through the RequestBuilder(RestRequest)
        // constructor must keep the flag false.
        RestRequest request = new RequestBuilder(Uri.parse("http://127.0.0.1/x"), RequestType.GET)
                .setShouldAuthenticateRequest(false).build();
        assertFalse(new RequestBuilder(request).build().shouldAuthenticateRequest());
        // A GET that carries a body, even an empty JSON object, is refused at build time with
        // InvalidRequestException.
        assertThrows(InvalidRequestException.class, () -> new RequestBuilder(Uri.parse("http://127.0.0.1/x"), RequestType.GET)
                .setRequestBody(new JSONObject()).build());
    }

    @Test
    public void encryptionThenDecryptionGivesTheBodyBack() throws Exception {
        // One-slot array so the lambda can hand the request it saw back to the test.
        RestRequest[] sent = new RestRequest[1];
        // stands where the server is: answers with the encrypted body it was sent
        Interceptor echo = chain -> {
            sent[0] = chain.getInterceptorRequest().getRequest();
            // Replies with the request body as it arrived, which is already encrypted, so the
            // DecryptionInterceptor after it has real ciphertext to undo.
            return chain.proceed(new RequestResponse(sent[0], new SuccessResponse(sent[0].getRequestBody().toString())));
        };
        Response response = run(Arrays.asList(new EncryptionInterceptor(), echo, new DecryptionInterceptor()), post(), null);
        // After encryption the body holds a single field instead of the original content, and the
        // key's version "1" travels in a header.
        assertEquals(1, sent[0].getRequestBody().length());
        assertEquals("1", sent[0].getHeaders().get("MOE-PAYLOAD-ENC-KEY-VERSION"));
        assertEquals("{\"a\":1}", ((SuccessResponse) response).getData());
    }

    @Test
    public void decryptionPassesPlainBodiesAndRefusesBadCiphertext() throws Exception {
        List<Interceptor> decryption = Arrays.<Interceptor>asList(new DecryptionInterceptor());
        // A body of "null" and an ErrorResponse are passed through unchanged rather than
        // decrypted.
        assertEquals("null", ((SuccessResponse) run(decryption, post(), new SuccessResponse("null"))).getData());
        assertEquals("not json", ((ErrorResponse) run(decryption, post(), new ErrorResponse(500, "not json"))).getErrorMessage());
        // A data field that does not decrypt with the key becomes an ErrorResponse with status -1,
        // and a missing response becomes an ErrorResponse with status -99.
        assertEquals(-1, ((ErrorResponse) run(decryption, post(), new SuccessResponse("{\"data\":\"AAAA\"}"))).getStatusCode());
        assertEquals(-99, ((ErrorResponse) run(decryption, post(), null)).getStatusCode());
    }

    @Test
    public void gzipHeaderOnlyWhenTheConfigEnablesIt() throws Exception {
        RestRequest[] sent = new RestRequest[1];
        Interceptor capture = chain -> {
            sent[0] = chain.getInterceptorRequest().getRequest();
            return chain.proceed(chain.getInterceptorRequest());
        };
        // With the second NetworkConfig argument false, only Accept-Encoding: gzip is added; with
        // it true, the request also gets a Content-Encoding header.
        sdkInstance.getInitConfig().setNetworkConfig(new InitConfig.NetworkConfig(null, false, key));
        run(Arrays.asList(new GzipInterceptor(), capture), post(), null);
        assertEquals("gzip", sent[0].getHeaders().get("Accept-Encoding"));
        assertFalse(sent[0].getHeaders().containsKey("Content-Encoding"));
        sdkInstance.getInitConfig().setNetworkConfig(new InitConfig.NetworkConfig(null, true, key));
        run(Arrays.asList(new GzipInterceptor(), capture), post(), null);
        assertTrue(sent[0].getHeaders().containsKey("Content-Encoding"));
    }
}
