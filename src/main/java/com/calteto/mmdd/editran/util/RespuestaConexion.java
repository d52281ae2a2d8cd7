/*
 * Serializable reply pairing a Codes result with a Key. The Key is held in a field named
 * clavePublicaRSA, but any Key type is accepted, and both values are fixed at construction.
 */
package com.calteto.mmdd.editran.util;

import java.io.Serializable;
import java.security.Key;

public class RespuestaConexion implements Serializable {

	private static final long serialVersionUID = 7164627040543097692L;
	/**
	 * Enum constants serialize by name, so a reader matches the result by its constant name, not
	 * by its numeric code.
	 */
	private Codes codigo;
	private Key clavePublicaRSA;

	public RespuestaConexion(Codes codigo, Key clavePublicaRSA) {
		this.codigo = codigo;
		this.clavePublicaRSA = clavePublicaRSA;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Codes getCode() {
		return codigo;
	}

	public Key getClavePublicaRSA() {
		return clavePublicaRSA;
	}
}
