/*
 * Tests VerificacionOcsp.conexionOcsp and the serializable copies against one HttpServer on a free
 * loopback port that answers OCSP requests itself and also receives proxied requests. start builds
 * a CA and a three-certificate request once, and respond signs a reply per request. The static
 * answer and ocspStatus fields switch the server's behaviour, and tests that change them reset
 * them in finally so later tests see a normal responder. seen records each request so proxy tests
 * can check the target URI and the credentials sent.
 */
package com.calteto.mmdd.editran.ocsp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calteto.mmdd.editran.util.Codes;
import com.calteto.mmdd.editran.util.MensajeConexion;
import com.calteto.mmdd.editran.util.MensajePeticion;
import com.calteto.mmdd.editran.util.MyAuthenticator;
import com.calteto.mmdd.editran.util.RespuestaConexion;
import com.calteto.mmdd.editran.util.RespuestaPeticion;
import com.calteto.mmdd.editran.util.SerializableCertStatus;
import com.calteto.mmdd.editran.util.SerializableOcspResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cert.ocsp.BasicOCSPRespBuilder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPReqBuilder;
import org.bouncycastle.cert.ocsp.OCSPRespBuilder;
import org.bouncycastle.cert.ocsp.Req;
import org.bouncycastle.cert.ocsp.RespID;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.cert.ocsp.UnknownStatus;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the library against an OCSP responder served on 127.0.0.1 with a throwaway CA: serial 1 is
 * good, 2 revoked, any other unknown. The same server also plays an HTTP proxy.
 */
class VerificacionOcspTest {

	/**
	 * Fixed revocation instant, compared unchanged after parsing and after serialization.
	 */
	private static final Date REVOKED_AT = new Date(1700000000000L);
	/**
	 * Expected Proxy-Authorization value: Base64 of user and password joined by a colon, for the
	 * credentials the proxy tests pass.
	 */
	private static final String CREDENTIALS = "Basic " + Base64.getEncoder().encodeToString("user:secret".getBytes(UTF_8));
	private static HttpServer server;
	private static String url;
	private static KeyPair caKeys;
	private static ContentSigner signer;
	private static X509CertificateHolder caCert;
	/**
	 * DER request built once in start and sent by every test.
	 */
	private static byte[] request;
	/** 200 answers, 407 asks for proxy credentials until they come, 500 fails. */
	private static volatile int answer = 200;
	/** The OCSP response status sent with a 200; only successful carries a body. */
	private static volatile int ocspStatus = OCSPRespBuilder.SUCCESSFUL;
	/** Each request's URI and Proxy-Authorization header. */
	private static final List<String> seen = new CopyOnWriteArrayList<>();

	@BeforeAll
	static void start() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		caKeys = generator.generateKeyPair();
		signer = new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate());
		X500Name name = new X500Name("CN=Test CA");
		// Self-signed: issuer and subject share the name, and it is valid for 86400000 ms, one day
		// from now.
		caCert = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(),
				new Date(System.currentTimeMillis() + 86400000L), name, caKeys.getPublic()).build(signer);
		OCSPReqBuilder builder = new OCSPReqBuilder();
		// One SHA-1 CertID per serial 1 to 3, so a single reply covers good, revoked and unknown
		// in that order.
		for (int serial = 1; serial <= 3; serial++) {
			builder.addRequest(new CertificateID(new JcaDigestCalculatorProviderBuilder().build()
					.get(CertificateID.HASH_SHA1), caCert, BigInteger.valueOf(serial)));
		}
		request = builder.build().getEncoded();
		// Port 0 takes any free port and backlog 0 the system default; url is built from the port
		// actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A single root context also catches the absolute URIs a client sends to a proxy.
		server.createContext("/", VerificacionOcspTest::respond);
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	private static void respond(HttpExchange exchange) throws IOException {
		String auth = exchange.getRequestHeaders().getFirst("Proxy-Authorization");
		// Recorded before any reply, so rejected requests are listed too; a missing header appears
		// as the text null.
		seen.add(exchange.getRequestURI() + " " + auth);
		try (exchange) {
			byte[] body = exchange.getRequestBody().readAllBytes();
			// && binds tighter than ||: a 500 always fails, while a 407 fails only without
			// credentials, so a retry carrying them gets a normal reply. -1 sends no body.
			if (answer == 500 || answer == 407 && auth == null) {
				exchange.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"proxy\"");
				exchange.sendResponseHeaders(answer, -1);
				return;
			}
			BasicOCSPRespBuilder basic = new BasicOCSPRespBuilder(new RespID(caCert.getSubject()));
			for (Req req : new OCSPReq(body).getRequestList()) {
				// Serials are 1 to 3 here, so intValue is exact; 1 is good, 2 revoked with
				// keyCompromise, anything else unknown.
				int serial = req.getCertID().getSerialNumber().intValue();
				basic.addResponse(req.getCertID(), serial == 1 ? CertificateStatus.GOOD
						: serial == 2 ? new RevokedStatus(REVOKED_AT, CRLReason.keyCompromise) : new UnknownStatus());
			}
			// Any status but successful is built with no body; a successful one is signed with the
			// CA key and carries the CA certificate.
			byte[] reply = new OCSPRespBuilder().build(ocspStatus, ocspStatus != OCSPRespBuilder.SUCCESSFUL ? null
					: basic.build(signer, new X509CertificateHolder[] { caCert }, new Date())).getEncoded();
			exchange.getResponseHeaders().add("Content-Type", "application/ocsp-response");
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
		} catch (Exception e) {
			// Wraps checked OCSP and operator exceptions because HttpHandler allows only
			// IOException.
			throw new IOException(e);
		}
	}

	private static SerializableOcspResponse query() throws Exception {
		// Direct query with no proxy: null host, port 0 and no credentials.
		return new SerializableOcspResponse(VerificacionOcsp.conexionOcsp(null, 0, null, null, request, url));
	}

	@Test
	void queriesTheResponderAndCopiesEachStatus() throws Exception {
		SerializableOcspResponse reply = query();
		assertEquals(0, reply.getResponseStatus());
		assertEquals("successful", reply.getResponseStatusName());
		assertEquals(3, reply.getCountSingleResponses());
		for (int i = 0; i < 3; i++) {
			// Checks that order is kept: entry i describes serial i + 1.
			assertEquals(true, reply.getReqCerts()[i].endsWith("serialNumber: " + (i + 1)), reply.getReqCerts()[i]);
		}
		SerializableCertStatus[] statuses = reply.getCertStatuses();
		assertEquals(List.of("good", "revoked", "unknown"), List.of(statuses[0].getCertStatusName(),
				statuses[1].getCertStatusName(), statuses[2].getCertStatusName()));
		assertEquals(0, statuses[0].getCertStatus());
		assertNull(statuses[0].getRevocationTime());
		assertEquals(REVOKED_AT, statuses[1].getRevocationTime());
		assertNotNull(statuses[1].getRevokedInfo());
		assertNull(statuses[1].getUnknownInfo());
		assertNotNull(statuses[2].getUnknownInfo());
		assertNull(statuses[2].getRevokedInfo());
	}

	@Test
	void sendsThroughAProxyWithBasicCredentials() throws Exception {
		seen.clear();
		SerializableOcspResponse reply = new SerializableOcspResponse(VerificacionOcsp.conexionOcsp("127.0.0.1",
				server.getAddress().getPort(), "user", "secret".getBytes(UTF_8), request, "http://ocsp.invalid/"));
		assertEquals(List.of("http://ocsp.invalid/ " + CREDENTIALS), seen);
		assertEquals(3, reply.getCountSingleResponses());
	}

	@Test
	void myAuthenticatorAnswersTheProxyChallenge() throws Exception {
		// MyAuthenticator sets proxy system properties, so a copy of the properties and the
		// previous default authenticator are restored in finally.
		Properties properties = (Properties) System.getProperties().clone();
		Authenticator previous = Authenticator.getDefault();
		int port = server.getAddress().getPort();
		seen.clear();
		answer = 407;
		try {
			Authenticator.setDefault(new MyAuthenticator("127.0.0.1", port, "user".getBytes(UTF_8), "secret".getBytes(UTF_8)));
			assertEquals(Integer.toString(port), System.getProperty("https.proxyPort"));
			// The password is null here, so the credentials must come from the default
			// Authenticator after the 407: first a request with no header, then a retry with it.
			SerializableOcspResponse reply = new SerializableOcspResponse(VerificacionOcsp.conexionOcsp("127.0.0.1",
					port, "user", null, request, "http://ocsp.invalid/"));
			assertEquals(List.of("http://ocsp.invalid/ null", "http://ocsp.invalid/ " + CREDENTIALS), seen);
			assertEquals(3, reply.getCountSingleResponses());
		} finally {
			answer = 200;
			Authenticator.setDefault(previous);
			System.setProperties(properties);
		}
		// Without a user there are no credentials to give.
		assertNull(new MyAuthenticator(null, "secret".getBytes(UTF_8)).getPasswordAuthentication());
	}

	@Test
	void handlesErrorRepliesAndSkipsOtherSchemes() throws Exception {
		answer = 500;
		try {
			// A 500 makes conexionOcsp throw with this fixed message instead of returning.
			Exception e = assertThrows(Exception.class, () -> query());
			assertEquals("Error, no responde el servidor OCSP", e.getMessage());
		} finally {
			answer = 200;
		}
		// An error status comes without a body: the copy keeps the status alone.
		ocspStatus = OCSPRespBuilder.TRY_LATER;
		try {
			SerializableOcspResponse reply = query();
			assertEquals("tryLater", reply.getResponseStatusName());
			assertEquals(0, reply.getCountSingleResponses());
			assertNull(reply.getCertStatuses());
		} finally {
			ocspStatus = OCSPRespBuilder.SUCCESSFUL;
		}
		// An unhandled scheme gives null without contacting the server.
		assertNull(VerificacionOcsp.conexionOcsp(null, 0, null, null, request, "ftp://127.0.0.1/"));
	}

	@Test
	void messagesSurviveSerialization() throws Exception {
		// Each message type goes through Java serialization and is checked field by field against
		// what was written.
		MensajeConexion conexion = roundTrip(new MensajeConexion(2, true));
		assertEquals(2, conexion.getNumeroVersion());
		assertEquals(true, conexion.isProxy());
		RespuestaConexion respuestaConexion = roundTrip(new RespuestaConexion(Codes.OK, caKeys.getPublic()));
		assertEquals(Codes.OK, respuestaConexion.getCode());
		assertEquals(caKeys.getPublic(), respuestaConexion.getClavePublicaRSA());
		MensajePeticion peticion = roundTrip(new MensajePeticion(request, url.getBytes(UTF_8), "proxy".getBytes(UTF_8),
				8080, "user".getBytes(UTF_8), "secret".getBytes(UTF_8)));
		assertArrayEquals(request, peticion.getCertificadoCodificado());
		assertEquals(url, new String(peticion.getUrlOcsp(), UTF_8));
		assertEquals(8080, peticion.getPuertoProxy());
		assertEquals("secret", new String(peticion.getPassProxy(), UTF_8));
		// ERR_CERTIFICATE_REVOKED carries code 13; the copy keeps the revocation time and unknown
		// status past serialization.
		RespuestaPeticion respuesta = roundTrip(new RespuestaPeticion(Codes.ERR_CERTIFICATE_REVOKED, query()));
		assertEquals(13, respuesta.getCodigoResultado().getCodigo());
		SerializableOcspResponse copy = respuesta.getOCSPResponse();
		assertEquals("successful", copy.getResponseStatusName());
		assertEquals(REVOKED_AT, copy.getCertStatuses()[1].getRevocationTime());
		assertEquals("unknown", copy.getCertStatuses()[2].getCertStatusName());
	}

	@SuppressWarnings("unchecked")
	private static <T> T roundTrip(T message) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(message);
		}
		return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}
}
