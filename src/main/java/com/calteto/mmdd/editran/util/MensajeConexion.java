/*
 * Serializable holder for a version number and a proxy flag, both set in the constructor and
 * changeable through plain getters and setters.
 */
package com.calteto.mmdd.editran.util;

import java.io.Serializable;

public class MensajeConexion implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after recompiling; changing it makes older
	 * streams fail to deserialize.
	 */
	private static final long serialVersionUID = -6279479972525623675L;
	private int numeroVersion;
	private boolean proxy;

	public MensajeConexion(int numeroVersion, boolean proxy) {
		this.numeroVersion = numeroVersion;
		this.proxy = proxy;
	}

	public int getNumeroVersion() {
		return numeroVersion;
	}

	public void setNumeroVersion(int numeroVersion) {
		this.numeroVersion = numeroVersion;
	}

	public boolean isProxy() {
		return proxy;
	}

	public void setProxy(boolean proxy) {
		this.proxy = proxy;
	}

}
