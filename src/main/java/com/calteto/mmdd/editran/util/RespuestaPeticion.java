/*
 * Serializable reply pairing a Codes result with a SerializableOcspResponse snapshot; neither
 * field has a setter.
 */
package com.calteto.mmdd.editran.util;

import java.io.Serializable;

public class RespuestaPeticion implements Serializable {

	private static final long serialVersionUID = 3245425992331815239L;
	private Codes codigo;

	/**
	 * Serializing this object also serializes the response, which works because
	 * SerializableOcspResponse implements Serializable; a null response is written as null.
	 */
	private final SerializableOcspResponse response;

	public RespuestaPeticion(Codes codigo, SerializableOcspResponse response) {
		this.codigo = codigo;
		this.response = response;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Codes getCodigoResultado() {
		return codigo;
	}

	public SerializableOcspResponse getOCSPResponse() {
		return response;
	}
}
