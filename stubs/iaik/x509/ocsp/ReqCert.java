// Stand-in for IAIK-JCE's iaik.x509.ocsp.ReqCert: only the members this project calls, backed by
// Bouncy Castle. It knows only the certID form of a request's certificate.
package iaik.x509.ocsp;

import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.operator.DefaultAlgorithmNameFinder;
import org.bouncycastle.util.encoders.Hex;

public class ReqCert {

	private final CertificateID certId;

	ReqCert(CertificateID certId) {
		this.certId = certId;
	}

	/** The certID, described by its hash algorithm, issuer name and key hashes and serial number. */
	public Object getReqCert() {
		return "hashAlgorithm: " + new DefaultAlgorithmNameFinder().getAlgorithmName(certId.getHashAlgOID())
				+ ", issuerNameHash: " + Hex.toHexString(certId.getIssuerNameHash()) + ", issuerKeyHash: "
				+ Hex.toHexString(certId.getIssuerKeyHash()) + ", serialNumber: " + certId.getSerialNumber();
	}
}
