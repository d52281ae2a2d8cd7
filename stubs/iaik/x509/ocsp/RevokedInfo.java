// Stand-in for IAIK-JCE's iaik.x509.ocsp.RevokedInfo: only the members this project calls, backed
// by Bouncy Castle.
package iaik.x509.ocsp;

import java.util.Date;

import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.cert.ocsp.RevokedStatus;

public class RevokedInfo {

	private final RevokedStatus status;

	RevokedInfo(RevokedStatus status) {
		this.status = status;
	}

	public Date getRevocationTime() {
		return status.getRevocationTime();
	}

	@Override
	public String toString() {
		return "revocationTime: " + status.getRevocationTime()
				+ (status.hasRevocationReason() ? ", " + CRLReason.lookup(status.getRevocationReason()) : "");
	}
}
