/*
 * Serializable wrapper around a list of TestPushMessage objects; the list starts as an empty
 * ArrayList, so a new instance returns a non-null list until setObjects replaces it.
 */
package com.ralsadex.project7.boss.program.message.valueobject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TestFileResult implements Serializable {

	private static final long serialVersionUID = -2493440953223140914L;
	private List<TestPushMessage> objects = new ArrayList<TestPushMessage>();

	public List<TestPushMessage> getObjects() {
		return objects;
	}

	public void setObjects(List<TestPushMessage> objects) {
		this.objects = objects;
	}

}
