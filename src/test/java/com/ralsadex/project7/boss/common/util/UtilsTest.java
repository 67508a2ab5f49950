/*
 * Exercises three small utilities: PropertyRead reading a config file from the classpath,
 * RandomUtil building random strings from letter and digit pools, and FileHelper, which stamps a
 * file name with today's date and removes dated files older than today. Each test sets up its own
 * files and cleans up after itself: the config is deleted in a finally block, and the dated logs
 * live in a per-test temporary folder.
 */
package com.ralsadex.project7.boss.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void propertyReadReadsTheClasspathConfig() throws Exception {
		// Resolves the directory the test classes were loaded from, so a file written under it is
		// on the classpath where PropertyRead.read looks.
		File classes = new File(UtilsTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File config = new File(classes, "properties/config/config.properties");
		config.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(config)) {
			out.write("img.host=http://cdn.gamezone.example/img\n".getBytes(StandardCharsets.ISO_8859_1));
		}
		try {
			assertEquals("http://cdn.gamezone.example/img", PropertyRead.read("img.host"));
			assertNull(PropertyRead.read("nothing"));
		} finally {
			// Deleted in finally so that a failed assertion does not leave the config behind for
			// later tests.
			config.delete();
		}
	}

	@Test
	public void randomStringsUseTheirPools() {
		assertTrue(RandomUtil.random(40).matches("[A-Za-z0-9]{40}"));
		// The two flags select the pools: digits only gives twelve digits, and letters only gives
		// twelve upper or lower case letters.
		assertTrue(RandomUtil.random(12, false, true).matches("[0-9]{12}"));
		assertTrue(RandomUtil.random(12, true, false).matches("[A-Za-z]{12}"));
		try {
			RandomUtil.random(3, false, false);
			// Reached only if the call above returns normally; asking for neither letters nor
			// digits must throw a RuntimeException.
			assertTrue(false);
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void fileHelperDatesNamesAndDeletesOldOnes() throws Exception {
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// The yyyyMMdd stamp is inserted after an underscore, before the extension.
		assertEquals("log_" + today + ".txt", FileHelper.changeFileNameWithTime("log.txt"));
		File old = tmp.newFile("log_20000101.txt");
		File current = tmp.newFile(FileHelper.changeFileNameWithTime("log.txt"));
		File future = tmp.newFile("log_29991231.txt");
		// Only the file dated before today goes; today's file and the future-dated file stay.
		FileHelper.deleteOldFiles(tmp.getRoot().getPath());
		assertFalse(old.exists());
		assertTrue(current.exists());
		assertTrue(future.exists());
	}

	@Test
	public void aFileWithoutADatedNameIsKeptAndOldDatedFilesBesideItAreStillDeleted() throws Exception {
		File readme = tmp.newFile("readme");
		File old = tmp.newFile("log_20000101.txt");
		// A name with no date in it does not stop the sweep over the other files in the folder.
		FileHelper.deleteOldFiles(tmp.getRoot().getPath());
		assertFalse(old.exists());
		assertTrue(readme.exists());
	}
}
