/*
 * Reads a DER OCSP request from a file, sends it to the responder URL given as the first argument,
 * and prints the reply's result code, status and one line pair per certificate. A proxy is set up
 * only when host and port are given, and credentials only when user and password follow them. The
 * reply goes through RespuestaPeticion and SerializableOcspResponse before printing, so the output
 * shows the copied data rather than the raw response.
 */
package com.calteto.mmdd.editran.ocsp;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.calteto.mmdd.editran.util.Codes;
import com.calteto.mmdd.editran.util.MyAuthenticator;
import com.calteto.mmdd.editran.util.RespuestaPeticion;
import com.calteto.mmdd.editran.util.SerializableCertStatus;
import com.calteto.mmdd.editran.util.SerializableOcspResponse;

import iaik.x509.ocsp.OCSPResponse;

import java.net.Authenticator;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Example caller: sends a DER OCSP request to a responder and prints the copied reply.
 * Arguments: urlOcsp requestFile [proxyHost proxyPort [proxyUser proxyPassword]].
 */
public class EjemploOcsp {

	public static void main(String[] args) throws Exception {
		// Fewer than two arguments prints usage and exits with 2, apart from the 1 that exit uses
		// for query failures.
		if (args.length < 2) {
			System.err.println("Uso: urlOcsp ficheroPeticion [hostProxy puertoProxy [usuarioProxy passProxy]]");
			System.exit(2);
		}
		byte[] peticion = Files.readAllBytes(Path.of(args[1]));
		// The proxy needs at least four arguments: with exactly three, the third is ignored and no
		// proxy is used.
		String hostProxy = args.length > 3 ? args[2] : null;
		int puertoProxy = args.length > 3 ? Integer.parseInt(args[3]) : 0;
		// Credentials need all six arguments: a fifth argument without a sixth is dropped.
		String userProxy = args.length > 5 ? args[4] : null;
		byte[] passProxy = args.length > 5 ? args[5].getBytes(UTF_8) : null;
		if (hostProxy != null) {
			// Installs a JVM-wide default Authenticator before connecting so a proxy challenge met
			// during the query can be answered.
			Authenticator.setDefault(new MyAuthenticator(hostProxy, puertoProxy,
					userProxy == null ? null : userProxy.getBytes(UTF_8), passProxy));
		}
		OCSPResponse reply;
		try {
			reply = VerificacionOcsp.conexionOcsp(hostProxy, puertoProxy, userProxy, passProxy, peticion, args[0]);
		} catch (Exception e) {
			exit(Codes.ERR_FALLO_CONEX, ": " + e);
			// System.exit never returns, but this return lets the compiler see reply as assigned
			// below.
			return;
		}
		// A null reply is what conexionOcsp gives for a URL scheme it does not handle, as with ftp
		// in the tests.
		if (reply == null) {
			exit(Codes.ERR_URL_OCSP_CRL, "");
		}
		RespuestaPeticion respuesta = new RespuestaPeticion(Codes.OK, new SerializableOcspResponse(reply));
		SerializableOcspResponse copia = respuesta.getOCSPResponse();
		System.out.println(respuesta.getCodigoResultado().getCodigo() + " " + respuesta.getCodigoResultado().getMensaje());
		System.out.println("Estado de la respuesta: " + copia.getResponseStatusName());
		System.out.println("Respuestas: " + copia.getCountSingleResponses());
		// Certificate statuses and request certificates share one index; when the status is not
		// successful the count is 0, so the null status array is never read.
		for (int i = 0; i < copia.getCountSingleResponses(); i++) {
			SerializableCertStatus estado = copia.getCertStatuses()[i];
			System.out.println(copia.getReqCerts()[i]);
			System.out.println("  " + estado.getCertStatusName()
					+ (estado.getRevocationTime() != null ? ", revocado: " + estado.getRevocationTime() : ""));
		}
	}

	/**
	 * Prints the code, its message and the cause joined with no separator, so callers pass a
	 * leading ": " or an empty string.
	 */
	private static void exit(Codes codigo, String causa) {
		System.out.println(codigo.getCodigo() + " " + codigo.getMensaje() + causa);
		System.exit(1);
	}
}
