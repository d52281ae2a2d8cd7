/*
 * Serializable carrier for one request: the encoded certificate, OCSP URL, proxy host, user and
 * password as byte arrays, plus the proxy port. Fields are set only in the constructor, and the
 * class has no setters.
 */
package com.calteto.mmdd.editran.util;

import java.io.Serializable;

public class MensajePeticion implements Serializable {

	private static final long serialVersionUID = 5789568536052939907L;
	private byte[] certificadoCodificado;
	private byte[] urlOcsp;
	private byte[] urlProxy;
	private int puertoProxy;
	private byte[] userProxy;
	private byte[] passProxy;

	/**
	 * The arrays are kept by reference, not copied, so any later change the caller makes to them
	 * shows up in this object and in what the getters return.
	 */
	public MensajePeticion(byte[] certificadoCodificado, byte[] urlOcsp, byte[] urlProxy, int puertoProxy,
			byte[] userProxy, byte[] passProxy) {
		this.certificadoCodificado = certificadoCodificado;
		this.urlOcsp = urlOcsp;
		this.urlProxy = urlProxy;
		this.puertoProxy = puertoProxy;
		this.userProxy = userProxy;
		this.passProxy = passProxy;
	}

	public byte[] getUrlOcsp() {
		return urlOcsp;
	}

	public byte[] getUrlProxy() {
		return urlProxy;
	}

	public int getPuertoProxy() {
		return puertoProxy;
	}

	public byte[] getUserProxy() {
		return userProxy;
	}

	public byte[] getPassProxy() {
		return passProxy;
	}

	public byte[] getCertificadoCodificado() {
		return certificadoCodificado;
	}

}
