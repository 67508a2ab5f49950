/*
 * Checks the static lookup helpers of several enums. Key lookups return the matching constant, or
 * null for an unknown or null key. Catalogue methods return a fixed, ordered list of constants per
 * column type or root category code.
 */
package com.ralsadex.project7.boss.common.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralsadex.project7.boss.common.base.ColumnType;
import com.ralsadex.project7.boss.common.base.VideoStatus;
import com.ralsadex.project7.boss.common.enums.application.ApplicationProviderEnum;

import java.util.Arrays;

import org.junit.Test;

public class EnumLookupTest {

	@Test
	public void keysResolveToConstantsAndMissesToNull() {
		assertEquals(AppOperateTypeEnum.JOYSTICK, AppOperateTypeEnum.getFromKey("JOYSTICK"));
		// An unknown key yields null rather than an exception.
		assertNull(AppOperateTypeEnum.getFromKey("PEN"));
		assertEquals(VideoStatus.OFFSHELF, VideoStatus.getFromKey(3));
		assertEquals(ColumnType.GAME_STORE, ColumnType.getFromColumnId(8));
		assertEquals(ApplicationProviderEnum.GAME_ATET, ApplicationProviderEnum.getFromCpCode("GAME_ATET"));
		// A null code is accepted and yields null.
		assertNull(ApplicationProviderEnum.getFromCpCode(null));
		assertEquals(TemplateEleAppTypeEnum.INFO, TemplateEleAppTypeEnum.getFromKey(5));
		assertEquals(TemplateEleTypeEnum.APP, TemplateEleTypeEnum.getFromKey(3));
	}

	@Test
	public void catalogues() {
		// Lists are compared in order, so the order of each catalogue is part of the rule.
		assertEquals(Arrays.asList(TemplateEleTypeEnum.CATEGORY, TemplateEleTypeEnum.APP),
				TemplateEleTypeEnum.getByColumnType(ColumnType.VIDEO_CATEGORY.getColId()));
		assertEquals(Arrays.asList(TemplateEleTypeEnum.VIDEO, TemplateEleTypeEnum.SUBJECT, TemplateEleTypeEnum.APP,
				TemplateEleTypeEnum.KNOWLEDGE), TemplateEleTypeEnum.getByColumnType(ColumnType.RECOMMEND.getColId()));
		// A channel column offers no template element types.
		assertTrue(TemplateEleTypeEnum.getByColumnType(ColumnType.CHANNEL.getColId()).isEmpty());

		// only the game store (not TV+) gets the Tencent placeholder
		assertTrue(TemplateEleAppTypeEnum.getByColumnType(8).contains(TemplateEleAppTypeEnum.GAME_TENCENT_PLACEHOLDER));
		// Column type 8 has exactly one more entry than column type 12.
		assertEquals(TemplateEleAppTypeEnum.getByColumnType(8).size() - 1, TemplateEleAppTypeEnum.getByColumnType(12).size());
		// Index 7 of column 12's list is pinned, so inserting constants ahead of it breaks this
		// check.
		assertEquals(TemplateEleAppTypeEnum.LE_GAME_STORE, TemplateEleAppTypeEnum.getByColumnType(12).get(7));
		// Lookup by display name as well as by key.
		assertEquals(TemplateEleAppTypeEnum.THIRDAPP, TemplateEleAppTypeEnum.getAppType("应用详情"));

		assertEquals(Arrays.asList(ApplicationProviderEnum.SOFT_TCL),
				ApplicationProviderEnum.getByRootCategoryCode("SOFT_ROOT_CATEGORY"));
		// The game root category maps to 4 providers, and an unmatched code gives an empty list,
		// not null.
		assertEquals(4, ApplicationProviderEnum.getByRootCategoryCode("GAME_ROOT_CATEGORY").size());
		assertTrue(ApplicationProviderEnum.getByRootCategoryCode("ALL_ROOT_CATEGORY").isEmpty());
	}

	@Test
	public void searchAndHistoryNameTheActivitiesOfTheTemplateElementsOfTheSameName() {
		ActivityNameEnum search = ActivityNameEnum.getFromKey("com.ralsadex.boxui");
		// The key is a package name; its activity name must map back to the template element of
		// the same name.
		assertEquals(TemplateEleAppTypeEnum.SEARCH, TemplateEleAppTypeEnum.getFromActivityName(search.getActivityNameName()));
		assertEquals(TemplateEleAppTypeEnum.HISTORY,
				TemplateEleAppTypeEnum.getFromActivityName(ActivityNameEnum.HISTORY.getActivityNameName()));
	}

	@Test
	public void aGameStoreColumnOffersTheGameCategoryNotTheAppStoreRoot() {
		assertTrue(TemplateEleAppTypeEnum.getByColumnType(ColumnType.GAME_STORE.getColId()).contains(TemplateEleAppTypeEnum.GAME_CATEGORY));
		assertFalse(TemplateEleAppTypeEnum.getByColumnType(ColumnType.GAME_STORE.getColId()).contains(TemplateEleAppTypeEnum.APP_ROOT_CATEGORY));
	}
}
