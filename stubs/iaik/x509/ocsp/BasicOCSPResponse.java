// Stand-in for IAIK-JCE's iaik.x509.ocsp.BasicOCSPResponse: only the members this project calls,
// backed by Bouncy Castle.
package iaik.x509.ocsp;

import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.SingleResp;

public class BasicOCSPResponse {

	private final BasicOCSPResp response;

	BasicOCSPResponse(BasicOCSPResp response) {
		this.response = response;
	}

	public int countSingleResponses() {
		return response.getResponses().length;
	}

	public SingleResponse[] getSingleResponses() {
		SingleResp[] responses = response.getResponses();
		SingleResponse[] result = new SingleResponse[responses.length];
		for (int i = 0; i < responses.length; i++) {
			result[i] = new SingleResponse(responses[i]);
		}
		return result;
	}
}
