/*
 * Enumerates the results the Validador-Firmador can report, pairing a small numeric code with a
 * Spanish message. Each constant passes an int to the constructor, which narrows it to a byte, and
 * getCodigo and getMensaje are the only accessors. Codes below 10 mean success, a warning or info.
 * The errors are grouped in numbered ranges with unused gaps between them.
 */
package com.calteto.mmdd.editran.util;

/**
 * Clase contenedora de todos los codigos que devuelve el Validador-Firmador
 */
public enum Codes {

	// Generico
	OK(0, "Resultado correcto"), WARN_FIRMA(1,
			"Warning: Se ha realizado la firma con Warnings. No se ha firmado de forma implicita"),
	/**
	 * Codes 1 and 2 are warnings and 3 and 4 are informational, so only 0 and these four values
	 * lie below the first error number, 10.
	 */
	WARN_VALIDACION(2, "Warning: El fichero de datos tiene errores formales de norma (el valor de alguna etiqueta no es correcto)."),
	INFO_NO_REGLAS(3, "Info: No se ha encontrado ninguna regla, por lo que no se ha realizado ninguna validación correspondiente."),
	INFO_NO_REGLAS_FICHERO(4, "Info: No se ha encontrado ninguna regla que aplique al fichero."),

	// Errores de Editran
	ERR_POLITICA(10, "Error: Politica de firma incumplida"),
	/**
	 * Codes 11 to 14 describe certificate trust and status outcomes: an untrusted CA, an unknown
	 * or revoked status from OCSP or CRL, and expiry.
	 */
	ERR_CA_UNAUTHORIZED(11, "Error: No se confia en uno de los certificados firmantes, CA no valida"),
	ERR_CERTIFICATE_UNKNOWN(12, "Error: Servidor OCSP devuelve certificado desconocido"),
	ERR_CERTIFICATE_REVOKED(13, "Error: Servidor OCSP o lista CRL devuelve certificado revocado"),
	ERR_CERTIFICATE_EXPIRED(14, "Error: Certificado caducado"),
	/**
	 * 15 means the signature check failed, 16 a rules error.
	 */
	ERR_SIGNATURE_VALIDATION(15, "Error: Documento modificado"), ERR_REGLAS(16, "Error verificando reglas"),
	/**
	 * Codes 17 to 26 report a request or field value that could not be read or recognised.
	 */
	ERR_REQUEST(17, "Error: Peticion incorrecta o invalida"),
	ERR_READ(18, "Error al leer del buffer de lectura la longitud de la trama"),
	ERR_PET(19, "Error: Funcion peticionaria no reconocida"), ERR_SIGNTYPE(20, "Error: Tipo de firma no reconocido"),
	ERR_LENG(21, "Error: Lenguaje maquina origen no reconocido"),
	ERR_CRLS(22, "Error: Valor de validacion OCSP o CRL no reconocido"),
	ERR_ZIP(23, "Error: Valor de zip no reconocido"),
	ERR_CIFRADO(24, "Error: Valor de cifrado no reconocido"),
	ERR_BASE64(25, "Error: Valor de conversion a base 64 no reconocido"),
	ERR_ID_FICH_IN(26, "Error: Identificador fichero de entrada no reconocido"),
	/**
	 * Numbering skips 27 and 28; codes 29 to 42 report a required input that was not supplied.
	 */
	ERR_LEN_PATH_FILE_IN(29, "Error: No se ha indicado fichero de entrada"),
	ERR_LEN_PATH_FILE_AUX(30, "Error: No se ha indicado fichero auxiliar"),
	ERR_LEN_PATH_FILE_OUT(31, "Error: No se ha indicado fichero de salida"),
	ERR_LEN_PATH_FILE_OUT_DN(32, "Error: No se ha indicado fichero de salida de DN"),
	ERR_LEN_PATH_KEYSTORE(33, "Error: No se ha indicado keyStore, token de HSM o anillo de RACF"),
	ERR_LEN_ID_CERT(34, "Error: No se ha indicado el alias o DN del certificado"),
	ERR_LEN_USUARIO_RACF(35, "Error: No se ha indicado el nombre del usuario de RACF"),
	ERR_CERTS_VACIO(36, "Error: No se ha informado ningun certificado firmante"),
	ERR_ID_PLANTILLA(37, "Error: Identificador de la plantilla no reconocido"),
	ERR_LEN_PLANTILLA(38, "Error: No se ha indicado plantilla"),
	ERR_LEN_LUGAR(39, "Error: No se ha indicado lugar geografico"),
	ERR_LEN_ROL(40, "Error: No se ha indicado rol del firmante"),
	ERR_LEN_ACCION(41, "Error: No se ha indicado la accion del firmante"),
	ERR_LEN_REGLAS(42, "Error: No se ha indicado el json de las reglas"),
	/**
	 * Codes 43 to 57 cover failures reading the configuration, rules, input files, truststore and
	 * signature data.
	 */
	ERR_READ_CFG(43, "Error: Fallo al leer el fichero de configuracion xades.properties"),
	ERR_READ_REGLAS(44, "Error: No se ha podido leer el fichero con las reglas"),
	ERR_CONTENT_REGLAS(45, "Error: El contenido del fichero de reglas no es correcto"),
	ERR_LEE_FICH_NORMA(46, "Error en petición de obtención de datos"),
	ERR_ESTRUC_FICH_NORMA(47, "Error: El fichero de datos tiene problemas de estructura que han impedido obtener los datos"),
	ERR_READ_FILE_IN(48, "Error en la lectura del fichero origen"),
	ERR_PARSE_FILE_IN(49, "Error al parsear el xml del fichero origen"),
	ERR_SIGNATURE_NOT_FOUND(50, "Error: No se encuentra el elemento Signature en el documento"),
	ERR_PARSE_SIGNATURE_ELEMENT(51, "Error parseando el elemento Signature"),
	ERR_SIGNATURE_VALIDATION_PROCESS(52, "Error en el proceso de validacion de la firma"),
	ERR_SIGNATURE_VALIDATION_INF(53, "Error en la obtencion de la informacion de firma"),
	ERR_GET_CERTIFICATE(54, "Error: No se ha encontrado el certificado con el que se firmo dentro del documento"),
	ERR_READ_TRUSTSTORE(55, "Error leyendo el almacen de certificados de las CAs (truststore)"),
	ERR_READ_FILE_AUX(56, "Error en la lectura del fichero auxiliar"),
	ERR_NO_FILE_AUX(57, "Error: No se ha encontrado el fichero con los datos que han sido firmados en firma explicita"),
	/**
	 * Numbering skips 58 to 63; codes 64 to 67 cover writing the output, DN, reply and temporary
	 * files.
	 */
	ERR_WRITE_FILEOUT(64, "Error en la escritura del fichero destino"),
	ERR_WRITE_FILEOUT_DN(65, "Error en la escritura del fichero dn"),
	ERR_WRITE_REQUEST(66, "Error al escribir la respuesta a la peticion"),
	ERR_WRITE_TMP(67, "Error creando fichero temporal"),

	// Errores de Editran/OCSP
	ERR_CODIFICAR_CERTIFICADO(80, "Error al codificar el certificado"),
	/**
	 * This block runs from 80 to 89, leaving 68 to 79 unused. It covers encoding the certificate,
	 * talking to the Editran/OCSP side and reaching the OCSP or CRL server.
	 */
	ERR_ABRIR_SOCKET(81, "Error en la conexion con Editran/OCSP"),
	ERR_LEER_CONEX(82, "Error leer Mensaje de Conexion en Editran/OCSP"),
	ERR_VERSION_XADES_OCSP(83, "Error: Las versiones no corresponden entre si"),
	ERR_RESP_CONEX_OCSP(84, "Error escribiendo la respuesta Conexion en Editran/OCSP"),
	ERR_RESP_CONEX_XADES(85, "Error leyendo respuesta de conexión en Editran/XAdES"),
	ERR_LECT_PET(86, "Error leyendo el mensaje de petición en Editran/OCSP"),
	ERR_FALLO_CONEX(87, "Error: Editran/OCSP no puede conectar con el Servidor OCSP"),
	ERR_LISTA_CRL(88, "Error obteniendo la Lista de Revocación de Certificados (CRL)"),
	ERR_URL_OCSP_CRL(89, "Error: No se ha encontrado o no se ha podido conectar con la Url del OCSP/CRL"),

	// Errores firma
	ERR_READ_KEYSTORE(96, "Error leyendo el almacen de certificados"),
	/**
	 * Signing errors run from 96 to 104, after an unused gap from 90 to 95; 105 to 111 are unused
	 * before the unexpected-error codes 112 to 114.
	 */
	ERR_READ_KEY(97, "Error: No se ha podido extraer del almacen la clave"),
	ERR_PLANTILLA(98, "Error: La plantilla es incorrecta"),
	ERR_SIGNED_INFO(99, "Error: No se ha podido crear el elemento SignedInfo"),
	ERR_KEY_INFO(100, "Error: No se ha podido crear el elemento KeyInfo"),
	ERR_QUAL_PROPS(101, "Error: No se ha podido crear el elemento QualifyingProperties"),
	ERR_URL_INCORRECTA_TS(102, "Error: URL incorrecta para el TimeStamp de la firma"),
	ERR_CERT_CONTRAFIRMA(103, "Error: No se ha encontrado el firmante al que se contrafirma"),
	ERR_FIRMA(104, "Error al firmar"),

	// Errores inesperados
	ERR_MEMORY(112, "Error: OutOfMemoryError"), ERR_UNEXPECTED(113, "Error inesperado"),
	/**
	 * Message text marks this as a value that callers should never reach.
	 */
	ERR_VAL_UNDEF(114, "Error: Valor sin definir, no deberia ser alcanzable");

	/**
	 * Stored as a byte: every value here is at most 114, so the cast keeps it, but a constant
	 * above 127 would wrap negative, e.g. 130 becomes -126.
	 */
	private final byte codigo;
	private final String mensaje;

	Codes(int codigo, String mensaje) {
		this.codigo = (byte) codigo;
		this.mensaje = mensaje;
	}

	public String getMensaje() {
		return this.mensaje;
	}

	/**
	 * Every stored value is between 0 and 114, so widening the returned byte to int gives the same
	 * number with no sign change.
	 */
	public byte getCodigo() {
		return this.codigo;
	}

}
