/*
 * Tests config.AppConfig, which reads Java properties XML from the asset AppConfig.xml and fills
 * defaults for keys that are missing or empty. AppConfig keeps its loaded state in static fields,
 * so every static field is cleared before and after each test. A temporary zip serves as the asset
 * source, and a ContextWrapper hands it to AppConfig.
 */
package com.tencent.lightapp.yuetu.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

	@Before
	@After
	public void forgetLoadedConfig() throws Exception {
		// Resets every static field through reflection, booleans to false and the rest to null, so
		// getInstance loads the file again.
		for (Field field : AppConfig.class.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				field.set(null, field.getType() == boolean.class ? (Object) false : null);
			}
		}
	}

	/** A context whose assets hold AppConfig.xml with the given entries, or no file for null. */
	private static Context contextWith(String entries) throws Exception {
		File apk = File.createTempFile("assets", ".zip");
		apk.deleteOnExit();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
			// For null, the entry is written under another name, so AppConfig.xml is missing from
			// the assets.
			out.putNextEntry(new ZipEntry(entries == null ? "assets/none" : "assets/AppConfig.xml"));
			// This is the XML format read by Properties.loadFromXML: one entry element per key.
			out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
					+ "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">"
					+ "<properties>" + entries + "</properties>").getBytes("UTF-8"));
		}
		// The AssetManager constructor and addAssetPath are hidden APIs, so they are reached
		// through reflection; the path is the zip holding the assets/ entry.
		AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
		// Only getAssets is overridden; everything else comes from the test application.
		return new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		};
	}

	@Test
	public void readsValuesAndDefaultsAbsentOrEmptyKeys() throws Exception {
		AppConfig config = AppConfig.getInstance(contextWith(
				"<entry key=\"APPURL\">http://m.example.org/yuetu/</entry>"
				+ "<entry key=\"APPID\">12345</entry>"
				+ "<entry key=\"FEEDBACKURL\">http://m.example.org/feedback</entry>"
				+ "<entry key=\"APPSLGON\"></entry>"));
		// these two getters do not load the file
		assertNull(config.getFeedbackUrl());
		assertNull(config.getYingyongbaoFirstPublish());

		// getUrl triggers the load; after it, getFeedbackUrl returns the file's value.
		assertEquals("http://m.example.org/yuetu/", config.getUrl());
		assertEquals("12345", config.getAppId());
		assertEquals("http://m.example.org/feedback", config.getFeedbackUrl());
		// APPSLGON is present but empty, and it still falls back to the default.
		assertEquals("LightApp", config.getSlogan());
		// These keys are missing from the file, so their defaults are returned.
		assertEquals("18", config.getSource());
		assertEquals("false", config.getCustomSplash());
		assertEquals("0", config.getYingyongbaoFirstPublish());
	}

	@Test
	public void missingFileGivesDefaults() throws Exception {
		AppConfig config = AppConfig.getInstance(contextWith(null));
		assertEquals("http://info.3g.qq.com", config.getUrl());
		assertEquals("9129", config.getAppId());
		// With no file, the feedback URL falls back to an empty string, not null, once getUrl has
		// loaded the defaults.
		assertEquals("", config.getFeedbackUrl());
	}
}
