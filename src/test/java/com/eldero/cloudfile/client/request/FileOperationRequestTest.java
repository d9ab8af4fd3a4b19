/*
 * Runs each FileOperationRequest operation against the local file server that TestServers starts
 * once. Each test checks both the client's return value and the files in the server's folder on
 * disk. That folder is shared and not cleared between tests, so each test works under its own
 * top-level folder to stay independent of the others and of their order. The put and held helpers
 * write and read server files directly, bypassing the client.
 */
package com.eldero.cloudfile.client.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.eldero.cloudfile.TestServers;
import com.eldero.cloudfile.client.bean.FileMetadata;
import com.eldero.cloudfile.client.bean.ImageClip;
import com.eldero.cloudfile.client.bean.ImageOperationParam;
import com.eldero.cloudfile.client.bean.ImageScale;
import com.eldero.cloudfile.client.bean.WaterMarkFont;
import com.eldero.cloudfile.client.bean.WaterMarkParam;
import com.eldero.cloudfile.client.exception.ClientException;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.eclipse.jetty.io.Connection;
import org.eclipse.jetty.server.Connector;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Each client job, run against the file server stand-in, checking what the stand-in then holds.
 */
public class FileOperationRequestTest {
	private static File server;
	private final FileOperationRequest client = FileOperationRequest.getInstance();

	@Rule
	public TemporaryFolder local = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		server = TestServers.start();
	}

	@Test
	public void upload() throws Exception {
		File file = local.newFile("a.txt");
		FileUtils.writeStringToFile(file, "hello", "UTF-8");
		// the connections that the upload opens to the stand-in are closed after it
		Set<Connection> open = ConcurrentHashMap.newKeySet();
		// Jetty calls these as connections on the server's connector open and close, so the set
		// holds the connections still open.
		Connection.Listener listener = new Connection.Listener() {
			public void onOpened(Connection connection) {
				open.add(connection);
			}

			public void onClosed(Connection connection) {
				open.remove(connection);
			}
		};
		Connector connector = TestServers.getServer().getConnectors()[0];
		// Registered only around this upload and removed in finally, so connections made by other
		// tests on the shared server are not tracked.
		connector.addBean(listener);
		try {
			// The expected map runs from the uploaded file name to its stored path; the folder
			// "up" becomes /up/a.txt.
			assertEquals(Collections.singletonMap("a.txt", "/up/a.txt"), client.upload(file.getPath(), "up"));
			// The server closes connections asynchronously, so this polls up to 50 times at 100
			// ms, about five seconds, before asserting that none remain.
			for (int i = 0; i < 50 && !open.isEmpty(); i++) {
				Thread.sleep(100);
			}
			assertEquals(0, open.size());
		} finally {
			connector.removeBean(listener);
		}
		assertEquals("hello", held("up/a.txt"));
	}

	@Test
	public void unzipUpload() throws Exception {
		File zip = local.newFile("two.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("one.txt"));
			out.write('1');
			out.putNextEntry(new ZipEntry("sub/two.txt"));
			out.write('2');
		}
		// The nested entry sub/two.txt checks that folders inside the zip are recreated under the
		// target folder and keyed by their entry name.
		Map<String,String> saved = client.unzipUpload(zip.getPath(), "unzip");
		assertEquals(2, saved.size());
		assertEquals("/unzip/sub/two.txt", saved.get("sub/two.txt"));
		assertEquals("1", held("unzip/one.txt"));
		assertEquals("2", held("unzip/sub/two.txt"));
	}

	@Test
	public void downloadToLocalFile() throws Exception {
		put("dl/a.txt", "content");
		// The parent folder does not exist yet, so this checks that download creates it.
		File target = new File(local.getRoot(), "missing/a.txt");
		client.download("dl/a.txt", target.getPath());
		assertEquals("content", FileUtils.readFileToString(target, "UTF-8"));
	}

	@Test
	public void downloadToResponse() throws Exception {
		put("dl/report.pdf", "pdf");
		MockHttpServletResponse response = new MockHttpServletResponse();
		client.download("dl/report.pdf", "d/报告.pdf", response);
		assertEquals("pdf", response.getContentAsString());
		// The expected header URL-encodes only the base name and appends the extension unencoded,
		// so d/報告.pdf loses its folder and becomes encoded 报告 plus .pdf.
		assertEquals("attachment;filename=" + URLEncoder.encode("报告", "UTF-8") + ".pdf", response.getHeader("content-disposition"));
	}

	@Test
	public void directDownload() throws Exception {
		put("dl/direct.txt", "direct");
		assertEquals("direct", IOUtils.toString(new URL(client.getDirectDownloadUrl("dl/direct.txt", "saved.txt")), "UTF-8"));
		MockHttpServletResponse response = new MockHttpServletResponse();
		client.directDownload("dl/direct.txt", null, response);
		assertEquals("direct", IOUtils.toString(new URL(response.getRedirectedUrl()), "UTF-8"));
	}

	@Test
	public void folders() throws Exception {
		assertTrue(client.createDirectory("dirs/a/b"));
		assertTrue(new File(server, "dirs/a/b").isDirectory());
		put("dirs/a/one.txt", "12345");
		put("dirs/a/b/two.txt", "67");
		// Without recursion only the direct children are listed, folders included.
		assertEquals(Arrays.asList("/dirs/a/b", "/dirs/a/one.txt"), paths(client.list("dirs/a")));
		assertEquals(Arrays.asList("/dirs/a/b", "/dirs/a/b/two.txt", "/dirs/a/one.txt"), paths(client.list("dirs/a", true)));
		// 7 is one.txt's 5 bytes plus two.txt's 2, so the size counts nested folders.
		assertEquals(7L, client.getDirectorySize("dirs/a"));
		assertTrue(client.copyDirectoryToDirectory("dirs/a", "dirs/copy"));
		assertEquals("67", held("dirs/copy/b/two.txt"));
		assertTrue(client.moveDirectoryToDirectory("dirs/copy", "dirs/moved"));
		assertFalse(new File(server, "dirs/copy").exists());
		assertEquals("12345", held("dirs/moved/one.txt"));
		assertTrue(client.deleteDirectory("dirs/moved"));
		assertFalse(new File(server, "dirs/moved").exists());
	}

	@Test
	public void files() throws Exception {
		put("files/a.txt", "abc");
		assertTrue(client.exists("files/a.txt"));
		assertTrue(client.rename("files/a.txt", "files/b.txt"));
		assertTrue(client.copy("files/b.txt", "files/c.txt"));
		assertTrue(client.copyToDirectory("files/c.txt", "files/dir"));
		assertTrue(client.move("files/c.txt", "files/d.txt"));
		assertTrue(client.moveToDirectory("files/d.txt", "files/dir2"));
		assertTrue(client.delete("files/b.txt"));
		assertFalse(client.exists("files/b.txt"));
		FileMetadata metadata = client.getFile("files/dir2/d.txt");
		assertEquals("/files/dir2/d.txt", metadata.getPath());
		assertEquals(3L, metadata.getSize());
		assertTrue(metadata.isFile());
		// A missing file is expected to give null rather than an exception.
		assertNull(client.getFile("files/b.txt"));
		put("files/x.XML", "");
		put("files/z.jar", "");
		// Extension filtering is expected to ignore case ("XML,Txt" matches .XML and .txt) and to
		// leave out z.jar and the folders.
		assertEquals(Arrays.asList("/files/dir/c.txt", "/files/dir2/d.txt", "/files/x.XML"), paths(client.listFiles("files", "XML,Txt", true)));
	}

	@Test
	public void text() throws Exception {
		assertTrue(client.writeStringToFile("text/a.txt", "你好"));
		assertTrue(client.writeStringToFile("text/a.txt", "!", true));
		assertEquals("你好!", client.readFileToString("text/a.txt"));
		assertTrue(client.writeStringToFile("text/gbk.txt", "中文", "GBK"));
		// Reading the raw bytes from disk proves that GBK was used for writing, not only for
		// reading back.
		assertArrayEquals("中文".getBytes("GBK"), Files.readAllBytes(new File(server, "text/gbk.txt").toPath()));
		assertEquals("中文", client.readFileToString("text/gbk.txt", "GBK"));
	}

	@Test
	public void images() throws Exception {
		File image = new File(server, "img/a.png");
		image.getParentFile().mkdirs();
		BufferedImage white = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		white.getGraphics().fillRect(0, 0, 200, 100);
		ImageIO.write(white, "png", image);

		ImageOperationParam edit = new ImageOperationParam();
		edit.setSrcpath("img/a.png");
		edit.setDestpath("img/b.png");
		edit.setSaveAs(true);
		ImageClip clip = new ImageClip();
		clip.setLeft("10");
		clip.setTop("10");
		clip.setWidth("100");
		clip.setHeight("50");
		edit.setImageClip(clip);
		ImageScale scale = new ImageScale();
		scale.setScale("0.5");
		edit.setImageScale(scale);
		assertTrue(client.imageHandle(edit));
		BufferedImage edited = ImageIO.read(new File(server, "img/b.png"));
		// The 100×50 crop taken at (10,10) and scaled by 0.5 gives 50×25.
		assertEquals(50, edited.getWidth());
		assertEquals(25, edited.getHeight());

		WaterMarkParam mark = new WaterMarkParam();
		mark.setSrcpath("img/a.png");
		mark.setWposition("tl");
		mark.setOpacity("100");
		WaterMarkFont font = new WaterMarkFont();
		font.setTxtContent("MARK");
		font.setFontSize("30");
		font.setFontColor("#000000");
		mark.setWaterMarkFont(font);
		assertTrue(client.waterMark(mark));
		BufferedImage marked = ImageIO.read(image);
		// With the mark placed at tl, dark pixels must appear in the top-left quarter and none in
		// the bottom-right quarter.
		assertTrue(darkPixels(marked, 0, 0) > 0);
		assertEquals(0, darkPixels(marked, 100, 50));
	}

	@Test
	public void errors() throws Exception {
		// The missing local file is rejected with the client's own message. The rename failure
		// below instead carries the server's text, with a leading slash added to the path.
		ClientException e = assertThrows(ClientException.class, () -> client.upload(new File(local.getRoot(), "none.txt"), "up"));
		assertEquals("上传文件不存在", e.getMessage());
		e = assertThrows(ClientException.class, () -> client.rename("errors/none.txt", "errors/b.txt"));
		assertEquals("file not found: /errors/none.txt", e.getMessage());
		assertThrows(ClientException.class, () -> client.create("errors/a.txt", local.newFile()));
		assertThrows(ClientException.class, () -> client.download("errors/a.txt", new ByteArrayOutputStream()));
	}

	private static void put(String path, String content) throws IOException {
		FileUtils.writeStringToFile(new File(server, path), content, "UTF-8");
	}

	private static String held(String path) throws IOException {
		return FileUtils.readFileToString(new File(server, path), "UTF-8");
	}

	/**
	 * Sorted because the listing order is not fixed, so the expected lists need no particular
	 * order.
	 */
	private static List<String> paths(List<FileMetadata> list) {
		List<String> paths = new ArrayList<>();
		list.forEach(metadata -> paths.add(metadata.getPath()));
		Collections.sort(paths);
		return paths;
	}

	/** Pixels that are not near white in the quarter of the image from (x, y). */
	private static int darkPixels(BufferedImage image, int x, int y) {
		int count = 0;
		// Covers width/2 by height/2 pixels from (x, y). For the 200×100 image that is 100×50, so
		// (0,0) and (100,50) select the top-left and bottom-right quarters.
		for (int i = x; i < x + image.getWidth() / 2; i++) {
			for (int j = y; j < y + image.getHeight() / 2; j++) {
				// Only red is tested: the white background has red 255 and black text falls below
				// 128, so a pixel counts when its red is under that midpoint.
				count += new Color(image.getRGB(i, j)).getRed() < 128 ? 1 : 0;
			}
		}
		return count;
	}
}
