// Stand-in for IAIK-JCE's iaik.x509.ocsp.SingleResponse: only the members this project calls,
// backed by Bouncy Castle.
package iaik.x509.ocsp;

import org.bouncycastle.cert.ocsp.SingleResp;

public class SingleResponse {

	private final SingleResp response;

	SingleResponse(SingleResp response) {
		this.response = response;
	}

	public ReqCert getReqCert() {
		return new ReqCert(response.getCertID());
	}

	public CertStatus getCertStatus() {
		return new CertStatus(response.getCertStatus());
	}
}
