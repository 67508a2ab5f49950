/*
 * Adds nothing to SimpleChannelItem except its own serialVersionUID, so all channel fields and
 * their JSON handling come from the superclass.
 */
package com.ralsadex.project7.boss.program.channel.valueobject;

import com.ralsadex.project7.boss.channel.valueobject.SimpleChannelItem;

import java.io.Serializable;

/**
 * 栏目项中的简单频道（json "simplechannel"）：与SimpleChannelItem相同的字段（channelname, channelnumber...）。
 */
public class SimpleChannel extends SimpleChannelItem implements Serializable {

	private static final long serialVersionUID = 6311024875806346209L;
}
