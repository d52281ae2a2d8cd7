// Stand-in for IAIK-JCE's iaik.x509.ocsp.CertStatus: only the members this project calls, backed
// by Bouncy Castle. Good is status 0.
package iaik.x509.ocsp;

import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.RevokedStatus;

public class CertStatus {

	public static final int REVOKED = 1;
	public static final int UNKNOWN = 2;
	private static final String[] NAMES = { "good", "revoked", "unknown" };

	private final CertificateStatus status;

	/** Bouncy Castle gives null for good, a RevokedStatus or an UnknownStatus. */
	CertStatus(CertificateStatus status) {
		this.status = status;
	}

	public int getCertStatus() {
		return status == CertificateStatus.GOOD ? 0 : status instanceof RevokedStatus ? REVOKED : UNKNOWN;
	}

	public String getCertStatusName() {
		return NAMES[getCertStatus()];
	}

	public RevokedInfo getRevokedInfo() {
		return status instanceof RevokedStatus ? new RevokedInfo((RevokedStatus) status) : null;
	}

	public UnknownInfo getUnknownInfo() {
		return getCertStatus() == UNKNOWN ? new UnknownInfo() : null;
	}
}
