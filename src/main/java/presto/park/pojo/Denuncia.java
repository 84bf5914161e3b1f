/*
 * Read-only report record with getters and no constructor or setters, so its package-private
 * fields are set only by same-package code or reflection.
 */
package presto.park.pojo;

public class Denuncia {

	public long getNumeroBoletin() {
		return numeroBoletin;
	}
	long numeroBoletin;
	
	public String getMatricula() {
		return matricula;
	}
	
	public String getTipo() {
		return tipo;
	}
	
	public String getFecha() {
		return fecha;
	}
	public String getHora() {
		return hora;
	}
	public int getMandante() {
		return mandante;
	}
	/**
	 * issueDate, payDate and importe are primitive longs, so an unset value reads as 0 rather than
	 * null.
	 */
	public long getIssueDate() {
		return issueDate;
	}
	public long getPayDate() {
		return payDate;
	}
	public long getImporte() {
		return importe;
	}
	
	/**
	 * Boxed, so unlike the primitive numeric fields it can be null.
	 */
	public Integer getZona() {
		return zona;
	}
	
	public String getMandantString() {
		return mandantString;
	}
	String matricula;
	String tipo;
	String fecha;
	String hora;
	int mandante;
	long issueDate;
	long payDate;
	long importe;
	Integer zona;
	String mandantString;
}
