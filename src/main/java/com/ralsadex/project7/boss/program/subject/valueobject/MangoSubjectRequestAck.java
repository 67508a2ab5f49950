/*
 * Reply to a request for subject data, read by Jackson from the JSON keys src_identification, data
 * and error, which are set on the fields. It does not check which of data or error is present; the
 * caller decides that.
 */
package com.ralsadex.project7.boss.program.subject.valueobject;

import com.ralsadex.project7.boss.mango.valueobject.MangoRequestAckError;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class MangoSubjectRequestAck {
	@JsonProperty("src_identification")
	private String src_identification;

	@JsonProperty("data")
	private List<CpSubject> data;

	@JsonProperty("error")
	private MangoRequestAckError error;

	public String getSrc_identification() {
		return src_identification;
	}

	public void setSrc_identification(String src_identification) {
		this.src_identification = src_identification;
	}

	public List<CpSubject> getData() {
		return data;
	}

	public void setData(List<CpSubject> data) {
		this.data = data;
	}

	public MangoRequestAckError getError() {
		return error;
	}

	public void setError(MangoRequestAckError error) {
		this.error = error;
	}

}
