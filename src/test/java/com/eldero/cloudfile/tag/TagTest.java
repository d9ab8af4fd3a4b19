/*
 * Renders the upload and image-clip JSP tags through Spring mock page contexts on the
 * application's servlet context, then uses the HTML itself as proof. The upload test pulls the
 * address, app id, ticket and path out of the script and posts a real multipart upload with
 * HttpSender. The clip test fetches the img URL. Each tag reads its configuration from the request
 * attribute named by var.
 */
package com.eldero.cloudfile.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldero.cloudfile.TestServers;
import com.eldero.cloudfile.client.request.FsUploadConfig;
import com.eldero.cloudfile.client.request.ImageClipConfig;
import com.eldero.common.util.HttpSender;

import java.io.File;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.web.servlet.tags.RequestContextAwareTag;

/**
 * Both tags as a JSP page runs them, on the web application's templates and the file server
 * stand-in.
 */
public class TagTest {
	private static File server;
	private final MockHttpServletRequest request = new MockHttpServletRequest();

	@Rule
	public TemporaryFolder local = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		server = TestServers.start();
	}

	@Test
	public void uploadWidgetPostsToTheFileServer() throws Exception {
		FsUploadConfig config = new FsUploadConfig();
		config.setFilePath("/widget/");
		request.setAttribute("upload", config);
		String html = render(new FileServerUploadTag(), "upload");
		// These patterns require the script to write quoted key: value pairs, with the app id and
		// ticket in lowercase hex.
		HttpSender sender = HttpSender.getInstancePost(find(html, "url: \"([^\"]+)\""));
		sender.uploadMode();
		sender.addParam("appId", find(html, "appId: \"([0-9a-f]+)\""));
		sender.addParam("ticket", find(html, "ticket: \"([0-9a-f]+)\""));
		// The path is JSON-escaped in the script, so \/ is turned back into / before posting.
		sender.addParam("srcpath", find(html, "srcpath: \"([^\"]+)\"").replace("\\/", "/"));
		File file = local.newFile("plupload.txt");
		FileUtils.writeStringToFile(file, "posted", "UTF-8");
		sender.addFile("file", file);
		assertTrue(sender.execute());
		// A 200 status alone is not enough: the reply body must report success, and the file must
		// land under the configured folder.
		assertTrue(sender.getResult().contains("\"success\":true"));
		assertEquals("posted", FileUtils.readFileToString(new File(server, "widget/plupload.txt"), "UTF-8"));
	}

	@Test
	public void clipWidgetShowsTheImage() throws Exception {
		FileUtils.writeStringToFile(new File(server, "clip/a.png"), "image bytes", "UTF-8");
		ImageClipConfig config = new ImageClipConfig();
		config.setImageUrl("clip/a.png");
		request.setAttribute("clip", config);
		// The URL comes from HTML, where & is written &amp;, so it is unescaped before it is
		// opened.
		String url = find(render(new ImageClipTag(), "clip"), "<img src=\"([^\"]+)\"").replace("&amp;", "&");
		assertEquals("image bytes", IOUtils.toString(new URL(url), "UTF-8"));
	}

	@Test
	public void varNamingNoAttributeWritesNothing() throws Exception {
		assertEquals("", render(new FileServerUploadTag(), "missing"));
		assertEquals("", render(new ImageClipTag(), "missing"));
	}

	private String render(RequestContextAwareTag tag, String var) throws Exception {
		MockPageContext page = new MockPageContext(TestServers.getContext(), request, new MockHttpServletResponse());
		tag.setPageContext(page);
		// RequestContextAwareTag declares no setVar, so each tag type is cast to reach its own.
		if (tag instanceof FileServerUploadTag) {
			((FileServerUploadTag) tag).setVar(var);
		} else {
			((ImageClipTag) tag).setVar(var);
		}
		// Start then end tag, in the order a JSP page runs them; the output goes to the mock
		// page's buffer, which is read back below.
		tag.doStartTag();
		tag.doEndTag();
		return page.getContentAsString();
	}

	private static String find(String html, String regex) {
		Matcher matcher = Pattern.compile(regex).matcher(html);
		assertTrue(regex, matcher.find());
		return matcher.group(1);
	}
}
