/*
 * Tests the app-update and icon-update downloads against a local HttpServer on a free port. The
 * server counts requests and answers .apk paths with a fixed byte array and other paths with the
 * path text. Downloads finish off the test thread, so waitFor runs the main looper while polling,
 * and the request count shows whether a download was attempted.
 */
package dxpaohuzi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.lanvira.dxphz.nd91.DXpaohuzi;
import com.lanvira.util.DxJniHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 客户端更新与图标更新，从本机 127.0.0.1 上的小 HTTP 服务器下载。 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private HttpServer server;
	private String base;
	/**
	 * 1,234,567 bytes, reported as 1.18MB: 1234567 / 1048576 ≈ 1.177.
	 */
	private byte[] apk = new byte[1234567];
	private AtomicInteger requests = new AtomicInteger();

	@Before
	public void serve() throws Exception {
		// One nonzero byte, so a zero-filled file of the right length fails the comparison.
		apk[7] = 9;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			// Echoing the path lets the icon test see which URL filled which file.
			byte[] body = exchange.getRequestURI().getPath().endsWith(".apk") ? apk : exchange.getRequestURI().getPath().getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
		// At most 1000 rounds of 10 ms, about 10 s; it returns even if the condition is unmet, and
		// the next assertion reports it.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void newerVersionDownloadsAndInstalls() throws Exception {
		DXpaohuzi game = Game.start();
		assertEquals("1.18MB", DxJniHelper.getDownloadSize("[" + base + "/x.apk]"));
		assertNull(DxJniHelper.getDownloadSize("[no url]"));

		DxJniHelper.downLoadApp("1.0", "[" + base + "/x.apk]");
		// Version 1.0 is not newer, so no request beyond the first size check was made.
		assertEquals(1, requests.get());

		DxJniHelper.downLoadApp("9.9", "[" + base + "/x.apk]");
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent install = shadowOf(game).getNextStartedActivity();
		// Downloads go to dxgame/temp.apk on external storage, and the install intent opens that
		// file.
		File apkFile = new File(Environment.getExternalStorageDirectory(), "dxgame/temp.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apkFile.getPath(), install.getData().getPath());
		assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
	}

	@Test
	public void iconsSavedWhenNewerOrMissing() throws Exception {
		Game.start();
		String dir = DxJniHelper.getIconPath();
		DxJniHelper.updateIcon(3, 5, "[" + base + "/icons]");
		waitFor(() -> DxJniHelper.isEndUpdateIcon() == 1);
		assertEquals("/icons/icon_5.png", new String(Files.readAllBytes(new File(dir, "icon_5.daxnp").toPath())));
		assertEquals("/icons/icon_name_5.png", new String(Files.readAllBytes(new File(dir, "icon_name_5.daxnp").toPath())));
		assertEquals("<5>[3]", new String(Files.readAllBytes(new File(dir, "visionIcon.datap").toPath())));

		// 下次启动读回版本：同版本只补缺失的文件
		Game.start();
		// The Game.start above resets IconUpdate as a new process would, so the version is read
		// back from visionIcon.datap; with the same version, only this deleted file should be
		// fetched.
		new File(dir, "icon_name_5.daxnp").delete();
		DxJniHelper.updateIcon(3, 5, "[" + base + "/icons]");
		waitFor(() -> DxJniHelper.isEndUpdateIcon() == 1);
		// Two requests on the first update, and one now for the deleted file only.
		assertEquals(3, requests.get());
		assertFalse(new String(Files.readAllBytes(new File(dir, "icon_name_5.daxnp").toPath())).isEmpty());
	}
}
