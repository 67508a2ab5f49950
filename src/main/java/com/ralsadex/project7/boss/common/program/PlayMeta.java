/*
 * Abstract, serializable base holding what a playback request carries: which cp and video id to
 * play, the episode, whether a client is needed, the play method and a command string. Subclasses
 * reach the protected fields directly or through the plain getters and setters. No setter checks
 * or converts its value.
 */
package com.ralsadex.project7.boss.common.program;

import java.io.Serializable;

/**  
 * @ClassName: PlayMeta   
 * @Description: 记录播放的元信息基类
 */
public abstract class PlayMeta implements Serializable {
	private static final long serialVersionUID = 7427079436183729508L;

	//播放哪个cp的视频
	protected String cp;
	
	//播放视频id
	protected String cpVid;
	
	protected boolean needClient;
	
	//选集序列号
	protected String episodeId;
	
	//播放方式（IOS_NOTIFICCATION，WEB_OPEN_URL，APK_SENDBROADCAST）
	protected String playMethod;
	
	//命令字符串
	protected String cmdString;
	

	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public String getCpVid() {
		return cpVid;
	}

	public void setCpVid(String cpVid) {
		this.cpVid = cpVid;
	}

	public boolean isNeedClient() {
		return needClient;
	}

	public void setNeedClient(boolean needClient) {
		this.needClient = needClient;
	}

	public String getPlayMethod() {
		return playMethod;
	}

	/**
	 * Any string is accepted here; nothing compares it with the PlayMethod constants.
	 */
	public void setPlayMethod(String playMethod) {
		this.playMethod = playMethod;
	}

	public String getEpisodeId() {
		return episodeId;
	}

	public void setEpisodeId(String episodeId) {
		this.episodeId = episodeId;
	}

	public void setCmdString(String cmdString) {
		this.cmdString = cmdString;
	}

	public String getCmdString() {
		return cmdString;
	}

	@Override
	public String toString() {
		// Uses the runtime class name, so a subclass prints its own name; episodeId and playMethod
		// are not part of the text.
		return this.getClass().getName() + " cp : "+cp+" vid : "+ cpVid  +" needClient : "+ Boolean.toString(needClient) + " cmdString : "+ cmdString;
	}
	
	
}
