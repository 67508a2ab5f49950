/*
 * Result of a device token request: the token, its deadline, a list of address pairs, a redirect
 * flag and two api domain-and-port strings. The three-argument constructor copies the given
 * address list entry by entry. The redirect and api fields are only set through setters. toString
 * flattens everything into one line.
 */
package com.ralsadex.project7.boss.loginapi.device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceTokenResult implements Serializable {

	private static final long serialVersionUID = 3565066767350132089L;

	private String token;

	private long deadline;

	/**
	 * Starts as an empty list so that the copying constructor can add to it and toString can loop
	 * over it. setAslist replaces it with the caller's list as given.
	 */
	private List<ASIpAndPort> aslist = new ArrayList<ASIpAndPort>();
	
	/**
	 * Defaults to false unless a setter changes it.
	 */
	private boolean needredirect = false;

	private String apidomainandport;

	private String apibackdomainandport;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getDeadline() {
		return deadline;
	}

	public void setDeadline(long deadline) {
		this.deadline = deadline;
	}

	public List<ASIpAndPort> getAslist() {
		return aslist;
	}

	public void setAslist(List<ASIpAndPort> aslist) {
		this.aslist = aslist;
	}

	
	public boolean isNeedredirect() {
		return needredirect;
	}

	public void setNeedredirect(boolean needredirect) {
		this.needredirect = needredirect;
	}


	public String getApidomainandport() {
		return apidomainandport;
	}

	public void setApidomainandport(String apidomainandport) {
		this.apidomainandport = apidomainandport;
	}

	public String getApibackdomainandport() {
		return apibackdomainandport;
	}

	public void setApibackdomainandport(String apibackdomainandport) {
		this.apibackdomainandport = apibackdomainandport;
	}

	public DeviceTokenResult() {
	}

	/**
	 * Each non-null entry is copied into a new ASIpAndPort, so later changes to the caller's
	 * objects do not reach this result. A null list leaves aslist empty, and null entries are
	 * skipped; for example [a, null, b] gives two copies.
	 */
	public DeviceTokenResult(String token, long deadline, List<ASIpAndPort> aslist) {
		this.token = token;
		this.deadline = deadline;
		if (aslist != null) {
			for (ASIpAndPort as : aslist) {
				if (as != null) {
					ASIpAndPort a = new ASIpAndPort(as.getIp(), as.getPort(),
							as.getBackip(), as.getBackport());
					this.aslist.add(a);
				}
			}
		}
	}
	
	
	/**
	 * Writes the token and deadline, then each address pair followed by a comma inside brackets,
	 * then needredirect and the two api fields.
	 */
	public String toString(){
		StringBuilder b = new StringBuilder();
		b.append("[token =" + token + ", deadline =" + deadline + ", aslist =");
		b.append("[");
		for (ASIpAndPort as : aslist) {
			b.append(as.toString());
			b.append(",");
		}
		String xx = b.toString();
		if(xx.length()>0)
			xx = xx.substring(0, xx.length());
		xx = xx + "],needredirect=" +needredirect +",apidomainandport=" +apidomainandport+",apibackdomainandport="+apibackdomainandport+"]"; 
		return xx;
		
	}
}
