/*
 * Checks the ordering rules of several comparators and one compareTo: ColumnItemsComparator on
 * "<number>_<number>" screen strings, ComparatorFrag, HotSearchVideoComparator,
 * ChannelPool.sortChannelPool and ChannelPoolItem's natural order. Fixtures are plain objects
 * filled through setters.
 */
package com.ralsadex.project7.boss.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralsadex.project7.boss.channel.valueobject.ChannelPool;
import com.ralsadex.project7.boss.channel.valueobject.ChannelPoolItem;
import com.ralsadex.project7.boss.program.column.valueobject.ColumnItem;
import com.ralsadex.project7.boss.program.video.valueobject.Frag;
import com.ralsadex.project7.boss.program.video.valueobject.HotSearchVideo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ComparatorsTest {

	private static ColumnItem item(String screen) {
		ColumnItem item = new ColumnItem();
		// The title mirrors the screen, so a failing assert shows which item is which.
		item.setScreen(screen);
		item.setTitle(screen);
		return item;
	}

	@Test
	public void columnItemsSortByScreenNumbersWithEmptyScreensFirstAndEqual() {
		ColumnItemsComparator c = new ColumnItemsComparator();
		// Empty and null screens compare equal and below any numbered screen, and a null item
		// ranks below any item.
		assertEquals(0, c.compare(item(""), item(null)));
		assertEquals(-1, c.compare(item(""), item("1_1")));
		assertEquals(1, c.compare(item("1_1"), null));
		assertEquals(0, c.compare(item("2_3"), item("2_3")));

		List<ColumnItem> items = new ArrayList<ColumnItem>();
		for (String s : new String[] { "2_10", "", "1_5", "2_9", null, "10_0", "", "1_12" }) {
			items.add(item(s));
		}
		// many empty screens among others: TimSort needs a consistent comparator
		for (int i = 0; i < 40; i++) {
			// Even i gives 20 empty screens; odd i gives "(i%7)_i", e.g. i=7 gives "0_7" and i=15
			// gives "1_15".
			items.add(item(i % 2 == 0 ? "" : (i % 7) + "_" + i));
		}
		Collections.sort(items, c);
		// 23 empties: the two "" and the null from the list plus the 20 from the loop, all sorted
		// first.
		for (int i = 0; i < 23; i++) {
			assertTrue(items.get(i).getScreen() == null || items.get(i).getScreen().isEmpty());
		}
		// From index 24 on, each neighbouring pair must be in non-decreasing order.
		for (int i = 24; i < items.size(); i++) {
			assertTrue(c.compare(items.get(i - 1), items.get(i)) <= 0);
		}
		List<String> firstNonEmpty = new ArrayList<String>();
		for (ColumnItem it : items.subList(23, 27)) {
			firstNonEmpty.add(it.getScreen());
		}
		// Numbers, not text, decide the order: "0_7" precedes "0_21", and the loop makes no other
		// "0_" screens.
		assertEquals(Arrays.asList("0_7", "0_21", "0_35", "1_1"), firstNonEmpty);
		// "10_0" is last even though "2_9" is larger as text.
		assertEquals("10_0", items.get(items.size() - 1).getScreen());
	}

	@Test
	public void otherComparatorsOrderAscending() {
		Frag f1 = new Frag(), f2 = new Frag();
		f1.setFragNum(3);
		f2.setFragNum(12);
		// The exact value -1 is expected for the smaller fragNum, not just any negative number.
		assertEquals(-1, new ComparatorFrag().compare(f1, f2));
		assertEquals(0, new ComparatorFrag().compare(f2, f2));

		HotSearchVideo h1 = new HotSearchVideo(), h2 = new HotSearchVideo();
		h1.setSortIndex(5);
		h2.setSortIndex(1);
		List<HotSearchVideo> hot = new ArrayList<HotSearchVideo>(Arrays.asList(h1, h2));
		Collections.sort(hot, new HotSearchVideoComparator());
		assertEquals(Arrays.asList(h2, h1), hot);

		ChannelPool a = new ChannelPool(), b = new ChannelPool(), d = new ChannelPool();
		a.setFrom(300);
		b.setFrom(1);
		d.setFrom(20);
		// Pools are returned in ascending "from" order: 1, 20, 300.
		assertEquals(Arrays.asList(b, d, a), new ChannelPool().sortChannelPool(Arrays.asList(a, b, d)));

		ChannelPoolItem i7 = new ChannelPoolItem(), i12 = new ChannelPoolItem();
		i7.setChannelNumber(7);
		i12.setChannelNumber(12);
		assertTrue(i7.compareTo(i12) < 0);
		assertTrue(i12.compareTo(i7) > 0);
	}

	@Test
	public void channelPoolItemsWithoutANumberSortAfterTheNumberedOnes() {
		ChannelPoolItem i12 = new ChannelPoolItem(), none = new ChannelPoolItem(), i5 = new ChannelPoolItem();
		i12.setChannelNumber(12);
		i5.setChannelNumber(5);
		List<ChannelPoolItem> items = new ArrayList<ChannelPoolItem>(Arrays.asList(i12, none, i5));
		Collections.sort(items);
		// A ChannelPoolItem with no channel number set sorts after the numbered ones.
		assertEquals(Arrays.asList(i5, i12, none), items);
	}
}
