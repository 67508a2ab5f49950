/*
 * Sorts HotSearchVideo objects in ascending sortIndex order, returning 1, -1 or 0 from direct
 * comparisons. A null argument throws NullPointerException.
 */
package com.ralsadex.project7.boss.common.base;

import com.ralsadex.project7.boss.program.video.valueobject.HotSearchVideo;

import java.util.Comparator;

public class HotSearchVideoComparator implements Comparator<HotSearchVideo> {

	@Override
	public int compare(HotSearchVideo o1, HotSearchVideo o2) {
		return o1.getSortIndex() > o2.getSortIndex() ? 1 : (o1.getSortIndex() < o2.getSortIndex() ? -1 : 0);
	}

}
