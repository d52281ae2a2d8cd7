/*
 * Writes the given bytes as the request body of an HTTP or HTTPS connection to an OCSP URL,
 * optionally through an HTTP proxy with Basic credentials, and parses the reply body into an IAIK
 * OCSPResponse. The single static method builds the proxy, opens the connection, sets timeouts and
 * headers, writes the body, checks for a 2xx status and reads the response. The finally block
 * closes both streams on every exit path.
 */
package com.calteto.mmdd.editran.ocsp;

import iaik.x509.ocsp.OCSPResponse;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class VerificacionOcsp {

	private static final Logger LOGGER = LogManager.getLogger();

	/**
	 * Metodo que envia la peticion al servidor OCSP y devuelve su respuesta
	 * 
	 * @param ipProxy
	 * @param puertoProxy
	 * @param userProxy
	 * @param passProxy
	 * @param certificadoCodificado
	 * @param urlOcsp
	 * @return OCSPResponse
	 * @throws Exception
	 */
	public static OCSPResponse conexionOcsp(String ipProxy, int puertoProxy, String userProxy, byte[] passProxy,
			byte[] certificadoCodificado, String urlOcsp) throws Exception {
		InputStream in = null;
		DataOutputStream dataOut = null;
		LOGGER.debug("{}", userProxy);
		try {
			Proxy proxy = null;
			try {
				// InetSocketAddress throws for a null host or a port outside 0 to 65535, and the
				// catch then falls back to a direct connection; an unresolvable host name does not
				// throw, so that proxy is kept.
				proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ipProxy, puertoProxy));
			} catch (Exception e) {
				proxy = Proxy.NO_PROXY;
			}
			URL url = new URL(urlOcsp);
			java.net.HttpURLConnection con = null;
			// The https test must come first because "https" also starts with "http"; any other
			// scheme, such as ftp, returns null without connecting.
			if (urlOcsp != null && urlOcsp.startsWith("https")) {
				// in => HttpsURLConnection
				con = (javax.net.ssl.HttpsURLConnection) url.openConnection(proxy);
			} else if (urlOcsp != null && urlOcsp.startsWith("http")) {
				// in => HttpURLConnection
				con = (java.net.HttpURLConnection) url.openConnection(proxy);
			} else {
				LOGGER.error("Conexi\u00f3n no realizada");
				return null;
			}
			// Both timeouts are 10 seconds, so a stalled OCSP server raises a timeout exception
			// instead of blocking the caller.
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			// The header is added only for a non-empty password. For example, user "u" and
			// password "p" give "u:p" and the header "Basic dTpw".
			if (passProxy != null && passProxy.length != 0) {
				con.setRequestProperty("Proxy-Authorization", "Basic "
						+ Base64.encodeBase64String((userProxy + ":" + new String(passProxy, "UTF-8")).getBytes()));
			}
			con.setRequestProperty("Content-Type", "application/ocsp-request");
			con.setRequestProperty("Accept", "application/ocsp-response");
			con.setDoOutput(true);
			try {
				dataOut = new DataOutputStream(new BufferedOutputStream(con.getOutputStream()));
			} catch (Exception e) {
				LOGGER.error(e);
				throw e;
			}
			if (dataOut != null) {
				dataOut.write(certificadoCodificado);
			}
			// Closing flushes the BufferedOutputStream to the connection; without it, bytes still
			// in the buffer would not be sent before getResponseCode reads the reply.
			dataOut.close();
			// Integer division accepts any 2xx code, e.g. 200/100 = 2; 302 or 500 give 3 or 5 and
			// throw.
			if (con.getResponseCode() / 100 != 2) {
				LOGGER.info("Codigo de respuesta: " + con.getResponseCode());
				throw new Exception("Error, no responde el servidor OCSP");
			}
			in = (InputStream) con.getContent();
			return new OCSPResponse(in);
		} finally {
			// closeQuietly ignores null streams and close errors, so it handles both the
			// null-return path and the dataOut that was already closed.
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(dataOut);
		}
	}

}
