// Stand-in for IAIK-JCE's iaik.x509.ocsp.UnknownInfo: an unknown status carries no data (an ASN.1
// NULL), so this only names it.
package iaik.x509.ocsp;

public class UnknownInfo {

	@Override
	public String toString() {
		return "unknown";
	}
}
