/*
 * Serializable pair of addresses, a main ip and port plus a second backip and backport.
 * DeviceTokenResult keeps a list of these and copies each one field by field.
 */
package com.ralsadex.project7.boss.loginapi.device;

import java.io.Serializable;

public class ASIpAndPort implements Serializable {

	private static final long serialVersionUID = 4011344824514532114L;

	private String ip;

	private int port;

	private String backip;

	private int backport;

	public ASIpAndPort() {
		
	}
	
	public ASIpAndPort(String ip, int port, String backip, int backport) {
		this.ip = ip;
		this.port = port;
		this.backip = backip;
		this.backport = backport;
	}
	
	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getBackip() {
		return backip;
	}

	public void setBackip(String backip) {
		this.backip = backip;
	}

	public int getBackport() {
		return backport;
	}

	public void setBackport(int backport) {
		this.backport = backport;
	}

	public String toString(){
		return "[ip ="+ip + ", port =" + port + ", backip =" + backip +", backport =" + backport + "]";
	}
}
