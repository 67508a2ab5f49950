/*
 * Sorts Frag objects in ascending fragNum order. It uses comparisons rather than subtraction, so
 * large values cannot overflow the result.
 */
package com.ralsadex.project7.boss.common.base;

import com.ralsadex.project7.boss.program.video.valueobject.Frag;

import java.util.Comparator;

public class ComparatorFrag implements Comparator<Frag> {

	@Override
	public int compare(Frag o1, Frag o2) {
		return o1.getFragNum() > o2.getFragNum() ? 1 : (o1.getFragNum() < o2.getFragNum() ? -1 : 0);
	}

}
