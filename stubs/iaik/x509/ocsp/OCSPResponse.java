// Stand-in for IAIK-JCE's iaik.x509.ocsp.OCSPResponse: only the members this project calls,
// parsed by Bouncy Castle.
package iaik.x509.ocsp;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.OCSPException;
import org.bouncycastle.cert.ocsp.OCSPResp;

public class OCSPResponse {

	/** RFC 6960 OCSPResponseStatus names, indexed by value; 4 is not used. */
	private static final String[] STATUS_NAMES = { "successful", "malformedRequest", "internalError", "tryLater",
			null, "sigRequired", "unauthorized" };

	private final OCSPResp response;
	private final Object body;

	public OCSPResponse(InputStream in) throws IOException {
		response = new OCSPResp(in);
		try {
			Object parsed = response.getResponseObject();
			body = parsed instanceof BasicOCSPResp ? new BasicOCSPResponse((BasicOCSPResp) parsed) : parsed;
		} catch (OCSPException e) {
			throw new IOException(e);
		}
	}

	public int getResponseStatus() {
		return response.getStatus();
	}

	public String getResponseStatusName() {
		int status = response.getStatus();
		return status < STATUS_NAMES.length ? STATUS_NAMES[status] : null;
	}

	/**
	 * The response body: a BasicOCSPResponse for the basic type, the parsed body of any other type,
	 * or null where the response carries none.
	 */
	public Object getResponse() {
		return body;
	}
}
