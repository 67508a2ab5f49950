/*
 * Describes one program in an electronic program guide. It holds an id, a name, a fragment count,
 * a play time string, a poster URL, a vod string, a smartPlay flag value and a Playmeta object.
 * Getter annotations set lowercase JSON keys for the camel-case properties. name and vod have no
 * annotation and are written under their bean names. toString lists every field except playMeta,
 * one per line.
 */
package com.ralsadex.project7.boss.program.epg.valueobject;

import com.ralsadex.project7.boss.program.video.valueobject.Playmeta;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class EpgResult implements Serializable {

	private static final long serialVersionUID = 1863496008175194752L;

	private String prgId;
	private String name;
	/**
	 * Primitive ints such as fragNum and smartPlay read as 0 when the JSON leaves them out.
	 */
	private int fragNum;
	private String playTime;
	private String posterUrl;
	private String vod;
	private int smartPlay;
	private Playmeta playMeta;
	/**
	 * The annotation is on the getter, and Jackson applies the renamed key to the matching setter
	 * as well.
	 */
	@JsonProperty(value = "prgid")
	public String getPrgId() {
		return prgId;
	}
	public void setPrgId(String prgId) {
		this.prgId = prgId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	@JsonProperty(value = "fragnum")
	public int getFragNum() {
		return fragNum;
	}
	public void setFragNum(int fragNum) {
		this.fragNum = fragNum;
	}
	@JsonProperty(value = "playtime")
	public String getPlayTime() {
		return playTime;
	}
	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
	@JsonProperty(value = "posterurl")
	public String getPosterUrl() {
		return posterUrl;
	}
	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}
	/**
	 * Nested object that is serialized under "playmeta". toString leaves it out.
	 */
	@JsonProperty(value = "playmeta")
	public Playmeta getPlayMeta() {
		return playMeta;
	}
	public void setPlayMeta(Playmeta playMeta) {
		this.playMeta = playMeta;
	}
	public String getVod() {
		return vod;
	}
	public void setVod(String vod) {
		this.vod = vod;
	}
	@JsonProperty(value = "smartplay")
	public int getSmartPlay() {
		return smartPlay;
	}
	public void setSmartPlay(int smartPlay) {
		this.smartPlay = smartPlay;
	}
	
	
	
	
	
	/**
	 * Ends with a newline, so the enclosing ChannelListResult.toString produces blank lines
	 * between entries.
	 */
	@Override
	public String toString() {
		String result = "epg: [prgId = " + prgId + "\nname = " + name
				+ "\nfragNum = " + fragNum + "\nplaytime = " + playTime
				+ "\nposterurl = " + posterUrl + "\nvod = " + vod
				+ "\nsmartplay = " + smartPlay + "]\n";

		return result;
	}
	
	
}
