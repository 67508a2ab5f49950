/*
 * Checks conversions and lookups on several value objects. It covers ColumnItem to TvColumnItem
 * with its params JSON turned into typed extras, splicing a replacement list into one slot of a
 * column, adding URL prefixes to an App, and Video to SimpleVideo. It also covers case-insensitive
 * lookups in an uploaded app zip, filling the Tencent hall's URL template, and the JSON play
 * command. Most tests build their objects with setters and then assert on the converted result
 * field by field.
 */
package com.ralsadex.project7.boss.program.column.valueobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralsadex.project7.boss.application.app.dto.AppUploadZip;
import com.ralsadex.project7.boss.application.app.dto.AppUploadZipItem;
import com.ralsadex.project7.boss.application.app.valueobject.App;
import com.ralsadex.project7.boss.common.exception.DefaultException;
import com.ralsadex.project7.boss.common.util.IUrlUtil;
import com.ralsadex.project7.boss.gameapplication.thirdparty.gamehall.tencent.TencentGameHall;
import com.ralsadex.project7.boss.imgo.program.playmethod.valueObject.ImgoPlayMetaAndroid;
import com.ralsadex.project7.boss.program.column.tv.valueobject.ActionUrl;
import com.ralsadex.project7.boss.program.column.tv.valueobject.TvColumnItem;
import com.ralsadex.project7.boss.program.template.valueobject.Position;
import com.ralsadex.project7.boss.program.video.valueobject.SimpleVideo;
import com.ralsadex.project7.boss.program.video.valueobject.Video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class ValueObjectsTest {

	/**
	 * Builds a titled item with a Position carrying its object id and its preLeft and preTop
	 * values, which the merge test uses to link neighbours.
	 */
	private static ColumnItem item(String title, Integer subType, int objId, int preLeft, int preTop) {
		ColumnItem item = new ColumnItem();
		item.setTitle(title);
		item.setSubType(subType);
		Position p = new Position();
		p.setObjId(objId);
		p.setPreLeft(preLeft);
		p.setPreTop(preTop);
		item.setSimplePosition(p);
		return item;
	}

	@Test
	public void convertToTvColumnItemMapsFieldsAndKeepsUrlParams() throws Exception {
		ColumnItem item = item("教育", 1, 1, 0, 0);
		item.setResourceId("r1");
		item.setPosterUrl(Arrays.asList("p.png", "bg.png"));
		item.getSimplePosition().setPackageName("cn.example.hipi");
		item.getSimplePosition().setActivityName("cn.example.hipi.Main");
		// Each key of this params JSON becomes an extra on the action; see the expected list
		// below.
		item.getSimplePosition().setParams("{\"starturl\":\"http://cdn.gamezone.example:8501/Ott/Index\",\"full\":\"true\"}");

		// The argument becomes the TV item's positionIndex; the first poster URL becomes url and
		// the second becomes backgroundUrl.
		TvColumnItem tv = item.convertToTvColumnItem(4);
		assertEquals("教育", tv.getTitle());
		assertEquals("教育", tv.getName());
		assertEquals("r1", tv.getResourceId());
		assertEquals("p.png", tv.getUrl());
		assertEquals("bg.png", tv.getBackgroundUrl());
		assertEquals(4, tv.getPositionIndex());
		ActionUrl a = tv.getActionUrl();
		assertEquals("cn.example.hipi", a.getPackageName());
		assertEquals("cn.example.hipi.Main", a.getActivityName());
		assertEquals("activity", a.getBehavior());
		List<String> extras = new ArrayList<String>();
		for (ActionUrl.Extra e : a.getExtras()) {
			extras.add(e.getKey() + "/" + e.getType() + "/" + e.getValue());
		}
		// Every param gives a string extra, in the order of the JSON. The value "true" also gives
		// a second, boolean-typed extra for the same key, whose value is Boolean.TRUE.
		assertEquals(Arrays.asList("starturl/string/http://cdn.gamezone.example:8501/Ott/Index",
				"full/string/true", "full/boolean/true"), extras);
		assertEquals(Boolean.TRUE, a.getExtras().get(2).getValue());

		// A whitespace-only resourceId is rejected with errcode "-1".
		item.setResourceId(" ");
		try {
			item.convertToTvColumnItem(0);
			fail();
		} catch (DefaultException e) {
			assertEquals("-1", e.getErrcode());
		}
		item.setResourceId("r1");
		// An empty package name is rejected, and the message names the item's title in brackets.
		item.getSimplePosition().setPackageName("");
		try {
			item.convertToTvColumnItem(0);
			fail();
		} catch (DefaultException e) {
			assertEquals("TvColumnItem[教育]actionname等配置错误!", e.getDescription());
		}
	}

	@Test
	public void mergeSplicesTencentItemsIntoTheReplacedSlot() {
		ColumnItem a = item("A", 1, 1, 0, 0), b = item("B", 2, 2, 1, 0), c = item("C", 1, 3, 2, 0);
		ColumnItem x = item("X", 1, 10, 0, 0), y = item("Y", 1, 11, 10, 0);
		List<ColumnItem> tcl = new ArrayList<ColumnItem>(Arrays.asList(a, b, c));
		// B, the item matched by the last argument, is replaced by X and Y in place, and the same
		// list object is returned.
		List<ColumnItem> merged = Column.mergeColumnItemList(tcl, new ArrayList<ColumnItem>(Arrays.asList(x, y)), 2);
		assertSame(tcl, merged);
		assertEquals(Arrays.asList(a, x, y, c), merged);
		// preLeft holds the object id of the left neighbour. After the splice, X points at A
		// (object id 1) instead of 0, and C points at Y (object id 11) instead of B.
		assertEquals(1, x.getSimplePosition().getPreLeft());
		assertEquals(11, c.getSimplePosition().getPreLeft());
	}

	@Test
	public void urlPrefixAndVideoConversion() {
		App app = new App();
		app.setIconUrl("i");
		app.setPosterUrl("p");
		app.setAppUrl("a");
		app.setBlockUrl("b");
		app.setLargeIconUrl("l");
		app.setScreenshotList(Arrays.asList("s"));
		// Stub prefixer: single URLs get "x/", and a list comes back as one element built from its
		// first entry.
		app.addUrlPrefix(new IUrlUtil() {
			public String addUrlPrefix(String uri) {
				return "x/" + uri;
			}
			public List<String> addUrlPrefix(List<String> uris) {
				return Arrays.asList("x/" + uris.get(0));
			}
		});
		// The screenshot list is compared through its toString, hence "[x/s]".
		assertEquals(Arrays.asList("x/i", "x/p", "x/a", "x/b", "x/l", "[x/s]"), Arrays.asList(app.getIconUrl(),
				app.getPosterUrl(), app.getAppUrl(), app.getBlockUrl(), app.getLargeIconUrl(), "" + app.getScreenshotList()));

		Video v = new Video();
		// Status 2 is shown as "已上架", and createTime keeps only the date part, with slashes.
		v.setStatus(2);
		v.setPid("p1");
		v.setTitle("片名");
		v.setCp("MANGO");
		v.setCpVid("c9");
		v.setPosterUrl1("1.jpg");
		v.setPosterUrl2("2.jpg");
		v.setCreateTime("2016-03-05 10:20:30");
		SimpleVideo s = v.convertToSimpleVideo();
		assertEquals(Arrays.asList("已上架", "p1", "片名", "MANGO", "c9", "1.jpg", "2.jpg", "2016/03/05"),
				Arrays.asList(s.getStatusStr(), s.getPid(), s.getTitle(), s.getCp(), s.getCpVid(),
						s.getPosterUrl1(), s.getPosterUrl2(), s.getCreateTime()));
	}

	@Test
	public void uploadZipLookupsAndHallUrl() throws Exception {
		AppUploadZip zip = new AppUploadZip();
		AppUploadZipItem gui = new AppUploadZipItem(new byte[0], "app", "PNG", 0L);
		AppUploadZipItem apk = new AppUploadZipItem(new byte[0], "Foo", "apk", 0L);
		AppUploadZipItem s1 = new AppUploadZipItem(new byte[0], "Foo-1", "png", 0L);
		AppUploadZipItem s2 = new AppUploadZipItem(new byte[0], "Foo-2", "jpg", 0L);
		zip.getFileItemMap().put("Foo/GUI/app.PNG", gui);
		zip.getFileItemMap().put("Foo/Foo.apk", apk);
		zip.getFileItemMap().put("Foo/截图/Foo-2.jpg", s2);
		zip.getFileItemMap().put("Foo/截图/Foo-1.png", s1);
		// A .txt entry under the screenshot folder is not a screenshot. The list comes back Foo-1
		// then Foo-2 although Foo-2 was put in first.
		zip.getFileItemMap().put("Foo/截图/Foo-3.txt", s1);
		zip.getFolderMap().put("Foo/GUI", "");
		zip.getFolderMap().put("Foo/截图", "");
		// Lookup ignores case in both folder and file name, and a folder path returns null.
		assertSame(gui, zip.getItemByKey("foo/gui/APP.png"));
		assertNull(zip.getItemByKey("Foo/GUI"));
		assertSame(apk, zip.getApkItemByAppName("Foo"));
		assertEquals(Arrays.asList(s1, s2), zip.getScreenshotItemList("Foo"));
		assertTrue(zip.checkIfFolderExitsByAppName("Foo"));
		assertFalse(zip.checkIfFolderExitsByAppName("Bar"));

		TencentGameHall hall = new TencentGameHall();
		// $V$ and $C$ are placeholders filled by replaceUrl from maxTVVersion and channelId.
		hall.setHallApkUrl("http://cdn.gamezone.example/hall_$V$.apk?c=$C$");
		try {
			// With no maxTVVersion set, replaceUrl throws with this message.
			hall.replaceUrl();
			fail();
		} catch (Exception e) {
			assertEquals("maxTVVersion 为空！", e.getMessage());
		}
		hall.setMaxTVVersion(12);
		// The channel id comes from the chip-code lookup, and its value appears after "c=" in the
		// expected URL.
		hall.setChannelId(TencentGameHall.getTencentChannelByChiepCode("MS918"));
		hall.replaceUrl();
		assertEquals("http://cdn.gamezone.example/hall_12.apk?c=200000036", hall.getHallApkUrl());
	}

	@Test
	public void playCommandIsOneObjectWhetherBuiltOrInitialized() throws Exception {
		ImgoPlayMetaAndroid meta = new ImgoPlayMetaAndroid("com.example.player", "play", "v1", "e2", "第2集", 30);
		// The command string is JSON. Its "extra" object carries cmdstring, videoId and
		// currentPosition from the constructor arguments.
		JSONObject extra = new JSONObject(meta.getCmdString()).getJSONObject("extra");
		assertEquals(Arrays.asList("play", "v1", 30), Arrays.asList(extra.get("cmdstring"), extra.get("videoId"), extra.get("currentPosition")));
		// Re-initializing the same object still yields JSON whose "action" is the player package
		// name.
		meta.Initialize("com.example.player", "play", "v3", "e4", "第4集", 0);
		assertEquals("com.example.player", new JSONObject(meta.getCmdString()).getString("action"));
	}
}
