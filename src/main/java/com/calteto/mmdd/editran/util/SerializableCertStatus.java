/*
 * Copies one certificate's status from an IAIK CertStatus into plain fields (code, name,
 * revocation text and time, unknown text) so that it can be serialized without the IAIK object.
 */
package com.calteto.mmdd.editran.util;

import iaik.x509.ocsp.CertStatus;

import java.io.Serializable;
import java.util.Date;

public class SerializableCertStatus implements Serializable {

	private static final long serialVersionUID = 9130107838843218282L;
	private int certStatus;
	private String certStatusName;
	private String revokedInfo;
	private Date revocationTime;
	private String unknownInfo;

	public SerializableCertStatus(CertStatus status) {

		// A null status leaves certStatus at 0 and every other field null.
		if (status != null) {
			certStatus = status.getCertStatus();
			certStatusName = status.getCertStatusName();
			// Revocation data is filled only for a revoked status, and unknownInfo only for an
			// unknown one; for any other status those fields stay null.
			if (certStatus == CertStatus.REVOKED) {
				revokedInfo = status.getRevokedInfo().toString();
				revocationTime = status.getRevokedInfo().getRevocationTime();
			} else if (certStatus == CertStatus.UNKNOWN) {
				unknownInfo = status.getUnknownInfo().toString();
			}
		}
	}

	public int getCertStatus() {
		return certStatus;
	}

	public String getCertStatusName() {
		return certStatusName;
	}

	public String getRevokedInfo() {
		return revokedInfo;
	}

	public Date getRevocationTime() {
		return revocationTime;
	}

	public String getUnknownInfo() {
		return unknownInfo;
	}
}
