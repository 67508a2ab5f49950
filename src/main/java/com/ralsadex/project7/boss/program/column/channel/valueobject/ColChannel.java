/*
 * Adds to the inherited channel data the program now playing, held only in memory: Spring Data's
 * @Transient keeps it out of stored documents, while Java serialization still carries it.
 */
package com.ralsadex.project7.boss.program.column.channel.valueobject;

import com.ralsadex.project7.boss.program.channel.valueobject.Channel;
import com.ralsadex.project7.boss.program.subject.valueobject.PlayingProgram;

import java.io.Serializable;

import org.springframework.data.annotation.Transient;

public class ColChannel extends Channel implements Serializable{

	private static final long serialVersionUID = 4373901213063920499L;
	@Transient
	private PlayingProgram playing;
	
	public PlayingProgram getPlaying() {
		return playing;
	}

	public void setPlaying(PlayingProgram playing) {
		this.playing = playing;
	}
}
