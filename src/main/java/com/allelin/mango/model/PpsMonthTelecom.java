/*
 * A bean holding one carrier row: a sequence value, a carrier code and name, and a state. The
 * fields and accessors keep the underscore names as they stand. Every value is a String, and null
 * until it is set.
 */
package com.allelin.mango.model;

public class PpsMonthTelecom {

	String pmtm_seq;
	String pmtm_mvno_code;
	String pmtm_mvno_name;
	String pmtm_state;
	public String getPmtm_seq() {
		return pmtm_seq;
	}
	public void setPmtm_seq(String pmtm_seq) {
		this.pmtm_seq = pmtm_seq;
	}
	public String getPmtm_mvno_code() {
		return pmtm_mvno_code;
	}
	public void setPmtm_mvno_code(String pmtm_mvno_code) {
		this.pmtm_mvno_code = pmtm_mvno_code;
	}
	public String getPmtm_mvno_name() {
		return pmtm_mvno_name;
	}
	public void setPmtm_mvno_name(String pmtm_mvno_name) {
		this.pmtm_mvno_name = pmtm_mvno_name;
	}
	public String getPmtm_state() {
		return pmtm_state;
	}
	public void setPmtm_state(String pmtm_state) {
		this.pmtm_state = pmtm_state;
	}
	
	
}
