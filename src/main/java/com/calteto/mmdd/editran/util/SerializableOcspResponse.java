/*
 * Flattens an IAIK OCSPResponse into serializable values: the response status and its name and,
 * when a basic response body is present, one request-certificate string and one
 * SerializableCertStatus per single response. All copying happens in the constructor, and the
 * getters only return the stored values and arrays.
 */
package com.calteto.mmdd.editran.util;

import iaik.x509.ocsp.BasicOCSPResponse;
import iaik.x509.ocsp.OCSPResponse;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SerializableOcspResponse implements Serializable {

	private static final long serialVersionUID = 5067793510988045256L;
	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * The value -1 marks that no response was given, because the constructor overwrites it only
	 * for a non-null response.
	 */
	private int responseStatus = -1;
	private String responseStatusName;
	private int countSingleResponses;
	private String[] reqCerts;
	private SerializableCertStatus[] certStatuses;

	public SerializableOcspResponse(OCSPResponse response) {
		if (response != null) {
			responseStatus = response.getResponseStatus();
			responseStatusName = response.getResponseStatusName();
			// The cast requires a basic OCSP response body; any other response type throws
			// ClassCastException. A non-successful status carries no body, so only the status is
			// kept.
			BasicOCSPResponse basicResponse = (BasicOCSPResponse) response.getResponse();
			// Without a body, countSingleResponses stays 0 and both arrays stay null, so callers
			// must check for null before iterating.
			if (basicResponse != null) {
				countSingleResponses = basicResponse.countSingleResponses();
				// reqCerts and certStatuses are parallel arrays: index i of each comes from the
				// i-th single response, e.g. two single responses give two-element arrays.
				reqCerts = new String[basicResponse.getSingleResponses().length];
				certStatuses = new SerializableCertStatus[basicResponse.getSingleResponses().length];
				for (int i = 0; i < basicResponse.getSingleResponses().length; i++) {
					// The requested certificate ID is kept only as its toString text.
					reqCerts[i] = basicResponse.getSingleResponses()[i].getReqCert().getReqCert().toString();
					certStatuses[i] = new SerializableCertStatus(basicResponse.getSingleResponses()[i].getCertStatus());
					LOGGER.info("Estado del certificado: " + certStatuses[i].getCertStatusName());
				}
			}
		}
	}

	public int getResponseStatus() {
		return responseStatus;
	}

	public String getResponseStatusName() {
		return responseStatusName;
	}

	public int getCountSingleResponses() {
		return countSingleResponses;
	}

	public String[] getReqCerts() {
		return reqCerts;
	}

	public SerializableCertStatus[] getCertStatuses() {
		return certStatuses;
	}

}
