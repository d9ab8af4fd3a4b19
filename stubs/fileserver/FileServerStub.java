/*
 * Stand-in for the remote file server that com.eldero.cloudfile.client talks to; the real server is
 * another product and can't be had here. Written from what the client sends and reads: it keeps the
 * files under one folder, hands out tickets for the app id it serves and checks them on every call.
 * Start: mvn -B -q test-compile exec:java [-Dstub.port=8090] [-Dstub.folder=target/fileserver]
 */
package fileserver;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import javax.servlet.MultipartConfigElement;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class FileServerStub extends HttpServlet {
	/** The app id this server serves: the appid of WEB-INF/config/fileserver.xml. */
	static final String APP_ID = "cloudfile-web";
	private static final ObjectMapper JSON = new ObjectMapper();
	private final File root;
	private final Key privateKey;
	private final Set<String> tickets = ConcurrentHashMap.newKeySet();

	FileServerStub(File root) throws Exception {
		this.root = root;
		String pem = new String(Files.readAllBytes(Paths.get("stubs/fileserver/private-key.pem")), StandardCharsets.US_ASCII);
		byte[] der = Base64.getMimeDecoder().decode(pem.substring(pem.indexOf("-----BEGIN")).replaceAll("-----[A-Z ]*-----", ""));
		this.privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
	}

	/** args: port (8090), folder (target/fileserver). */
	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8090, new File(args.length > 1 ? args[1] : "target/fileserver")).join();
	}

	/** Starts the server on localhost only, keeping its files under folder. */
	public static Server start(int port, File folder) throws Exception {
		folder.mkdirs();
		Server server = new Server(new InetSocketAddress("localhost", port));
		ServletContextHandler context = new ServletContextHandler();
		ServletHolder holder = new ServletHolder(new FileServerStub(folder));
		holder.getRegistration().setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
		context.addServlet(holder, "/interface/*");
		server.setHandler(context);
		server.start();
		System.out.println("file server stand-in on http://localhost:" + port + ", files in " + folder.getAbsolutePath());
		return server;
	}

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String op = req.getPathInfo();
		// the upload widget posts here from the web application's pages
		resp.setHeader("Access-Control-Allow-Origin", "*");
		Object result;
		try {
			JsonNode p = params(req);
			check(APP_ID.equals(rsa(Cipher.DECRYPT_MODE, p.path("appId").asText(""))), "wrong appId");
			if ("/ticket/get_ticket.do".equals(op)) {
				String ticket = UUID.randomUUID().toString();
				tickets.add(ticket);
				result = rsa(Cipher.ENCRYPT_MODE, ticket);
			} else {
				check(tickets.contains(rsa(Cipher.DECRYPT_MODE, p.path("ticket").asText(""))), "invalid ticket");
				if (op.endsWith("download.do")) {
					download(p, resp);
					return;
				}
				result = handle(op, p, req);
			}
		} catch (Exception e) {
			reply(resp, false, e.getMessage() != null ? e.getMessage() : e.toString(), null);
			return;
		}
		reply(resp, true, null, result instanceof String ? (String) result : JSON.writeValueAsString(result));
	}

	private Object handle(String op, JsonNode p, HttpServletRequest req) throws Exception {
		String src = p.path("srcpath").asText(""), dest = p.path("destpath").asText("");
		File srcFile = file(src), destFile = file(dest);
		boolean folders = src.endsWith("/") && dest.endsWith("/");
		switch (op) {
		case "/file/upload.do":
			Part part = req.getPart("file");
			try (InputStream in = part.getInputStream()) {
				FileUtils.copyInputStreamToFile(in, file(src + part.getSubmittedFileName()));
			}
			return Collections.singletonMap(part.getSubmittedFileName(), folder(src) + part.getSubmittedFileName());
		case "/file/unZipUpload.do":
			Map<String, String> saved = new LinkedHashMap<>();
			try (ZipInputStream zip = new ZipInputStream(req.getPart("file").getInputStream(), StandardCharsets.UTF_8)) {
				for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
					if (!entry.isDirectory()) {
						Files.createDirectories(file(dest + entry.getName()).getParentFile().toPath());
						Files.copy(zip, file(dest + entry.getName()).toPath());
						saved.put(entry.getName(), folder(dest) + entry.getName());
					}
				}
			}
			return saved;
		case "/file/get_file.do":
			return srcFile.exists() ? metadata(srcFile) : "null";
		case "/file/list.do":
		case "/file/list_files.do":
			List<Map<String, Object>> list = new ArrayList<>();
			list(srcFile, op.equals("/file/list.do"), p.path("recursion").asBoolean(), extensions(p.path("as")), list);
			return list;
		case "/file/exists.do":
			return String.valueOf(srcFile.exists());
		case "/file/dir/size.do":
			return String.valueOf(FileUtils.sizeOfDirectory(srcFile));
		case "/file/dir/create.do":
			Files.createDirectories(srcFile.toPath());
			return "true";
		case "/file/rename.do":
			check(srcFile.exists(), "file not found: " + src);
			check(srcFile.renameTo(destFile), "cannot rename " + src + " to " + dest);
			return "true";
		case "/file/delete.do":
			check(srcFile.exists(), "file not found: " + src);
			if (src.endsWith("/")) {
				FileUtils.deleteDirectory(srcFile);
			} else {
				Files.delete(srcFile.toPath());
			}
			return "true";
		case "/file/copy.do":
			if (folders) {
				FileUtils.copyDirectory(srcFile, destFile);
			} else {
				FileUtils.copyFile(srcFile, destFile);
			}
			return "true";
		case "/file/move.do":
			if (folders) {
				FileUtils.moveDirectory(srcFile, destFile);
			} else {
				FileUtils.moveFile(srcFile, destFile);
			}
			return "true";
		case "/file/copy_to_dir.do":
			FileUtils.copyFileToDirectory(srcFile, destFile);
			return "true";
		case "/file/move_to_dir.do":
			FileUtils.moveFileToDirectory(srcFile, destFile, true);
			return "true";
		case "/file/write.do":
			FileUtils.writeStringToFile(srcFile, p.path("content").asText(""), encode(p), p.path("append").asBoolean());
			return "true";
		case "/file/read.do":
			return FileUtils.readFileToString(srcFile, encode(p));
		case "/file/image/imageHandle.do":
			BufferedImage image = ImageIO.read(srcFile);
			check(image != null, "not an image: " + src);
			image = p.has("wposition") ? waterMark(image, p) : edit(image, p);
			File target = p.path("saveAs").asBoolean() ? destFile : srcFile;
			target.getParentFile().mkdirs();
			check(ImageIO.write(image, FilenameUtils.getExtension(target.getName()), target), "cannot write " + target.getName());
			return "true";
		default:
			throw new IllegalArgumentException("unknown address: " + op);
		}
	}

	/** The two download addresses: the file's bytes, or 404 for a missing file. */
	private void download(JsonNode p, HttpServletResponse resp) throws IOException {
		File file = file(p.path("srcpath").asText(""));
		if (!file.isFile()) {
			resp.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		String name = p.path("destpath").asText("");
		if (!name.isEmpty()) {
			resp.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(FilenameUtils.getName(name), "UTF-8"));
		}
		resp.setContentType("application/octet-stream");
		resp.setContentLengthLong(file.length());
		FileUtils.copyFile(file, resp.getOutputStream());
	}

	/** A WaterMarkParam: a text or an image drawn at opacity, at a corner or the center. */
	private BufferedImage waterMark(BufferedImage image, JsonNode p) throws IOException {
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, p.path("opacity").asInt(50) / 100f));
		JsonNode font = p.path("waterMarkFont"), pic = p.path("waterMarkPic");
		String text = font.path("txtContent").asText("");
		BufferedImage mark = null;
		int width, height;
		if (!text.isEmpty()) {
			g.setFont(new Font(font.path("fontStyle").asText(Font.SANS_SERIF), Font.PLAIN, font.path("fontSize").asInt(12)));
			g.setColor(font.path("fontColor").isTextual() ? Color.decode(font.path("fontColor").asText()) : Color.BLACK);
			width = g.getFontMetrics().stringWidth(text);
			height = g.getFontMetrics().getAscent();
		} else {
			mark = ImageIO.read(file(pic.path("waterPicPath").asText("")));
			check(mark != null, "no watermark image");
			width = mark.getWidth();
			height = mark.getHeight();
		}
		String position = p.path("wposition").asText("br");
		int distance = p.path("distance").asInt(5);
		int x = position.endsWith("l") ? distance : position.endsWith("r") ? image.getWidth() - width - distance : (image.getWidth() - width) / 2;
		int y = position.startsWith("t") ? distance : position.startsWith("b") ? image.getHeight() - height - distance : (image.getHeight() - height) / 2;
		x += p.path("x").asInt();
		y += p.path("y").asInt();
		if (mark == null) {
			g.drawString(text, x, y + height);
		} else {
			g.drawImage(mark, x, y, null);
		}
		g.dispose();
		return image;
	}

	/** An ImageOperationParam: crop, then rotate, then scale, each only when given. */
	private BufferedImage edit(BufferedImage image, JsonNode p) {
		JsonNode clip = p.path("imageClip");
		if (clip.isObject()) {
			image = image.getSubimage(number(clip, "left"), number(clip, "top"), number(clip, "width"), number(clip, "height"));
		}
		String rotate = p.path("imageRotate").path("rotate").asText("");
		if (!rotate.isEmpty()) {
			double angle = Math.toRadians(Double.parseDouble(rotate));
			double sin = Math.abs(Math.sin(angle)), cos = Math.abs(Math.cos(angle));
			int w = image.getWidth(), h = image.getHeight();
			BufferedImage rotated = blank(image, (int) Math.round(w * cos + h * sin), (int) Math.round(h * cos + w * sin));
			Graphics2D g = rotated.createGraphics();
			g.translate((rotated.getWidth() - w) / 2.0, (rotated.getHeight() - h) / 2.0);
			g.rotate(angle, w / 2.0, h / 2.0);
			g.drawImage(image, 0, 0, null);
			g.dispose();
			image = rotated;
		}
		String scale = p.path("imageScale").path("scale").asText("");
		if (!scale.isEmpty()) {
			double factor = Double.parseDouble(scale);
			BufferedImage scaled = blank(image, (int) Math.round(image.getWidth() * factor), (int) Math.round(image.getHeight() * factor));
			Graphics2D g = scaled.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.drawImage(image, 0, 0, scaled.getWidth(), scaled.getHeight(), null);
			g.dispose();
			image = scaled;
		}
		return image;
	}

	private static BufferedImage blank(BufferedImage like, int width, int height) {
		return new BufferedImage(width, height, like.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
	}

	private static int number(JsonNode node, String field) {
		return (int) Math.round(Double.parseDouble(node.path(field).asText("")));
	}

	private void list(File dir, boolean withFolders, boolean recursion, List<String> extensions, List<Map<String, Object>> out) throws FileNotFoundException {
		File[] children = dir.listFiles();
		if (children == null) {
			throw new FileNotFoundException("folder not found: " + path(dir));
		}
		for (File child : children) {
			if (child.isDirectory() ? withFolders : extensions.isEmpty() || extensions.contains(FilenameUtils.getExtension(child.getName()).toLowerCase())) {
				out.add(metadata(child));
			}
			if (child.isDirectory() && recursion) {
				list(child, withFolders, true, extensions, out);
			}
		}
	}

	/** The fields of FileMetadata. */
	private Map<String, Object> metadata(File file) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("path", path(file));
		m.put("fullName", file.getName());
		m.put("name", FilenameUtils.getBaseName(file.getName()));
		m.put("type", file.isDirectory() ? "folder" : FilenameUtils.getExtension(file.getName()));
		m.put("size", file.isDirectory() ? FileUtils.sizeOfDirectory(file) : file.length());
		m.put("lastModify", file.lastModified());
		m.put("url", "/interface/file/download.do?srcpath=" + path(file));
		m.put("directory", file.isDirectory());
		m.put("file", file.isFile());
		return m;
	}

	private static List<String> extensions(JsonNode as) {
		List<String> list = new ArrayList<>();
		as.forEach(e -> list.add(e.asText("").toLowerCase()));
		return list;
	}

	private File file(String path) {
		return new File(root, path);
	}

	private String path(File file) {
		return "/" + root.toPath().relativize(file.toPath()).toString().replace('\\', '/');
	}

	private static String folder(String path) {
		return path.endsWith("/") ? path : path + "/";
	}

	private static String encode(JsonNode p) {
		String encode = p.path("encode").asText("");
		return encode.isEmpty() ? "UTF-8" : encode;
	}

	/** The JSON body, or the form fields of a multipart post or a GET. */
	private static JsonNode params(HttpServletRequest req) throws IOException {
		if ("POST".equals(req.getMethod()) && !String.valueOf(req.getContentType()).startsWith("multipart/")) {
			return JSON.readTree(req.getInputStream());
		}
		ObjectNode node = JSON.createObjectNode();
		req.getParameterMap().forEach((name, values) -> node.put(name, values[0]));
		return node;
	}

	private static void check(boolean condition, String message) {
		if (!condition) {
			throw new IllegalArgumentException(message);
		}
	}

	/** Decrypts hex that the public key encrypted, or encrypts for the public key to decrypt, as hex. */
	private String rsa(int mode, String text) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(mode, privateKey);
		if (mode == Cipher.DECRYPT_MODE) {
			return new String(cipher.doFinal(Hex.decodeHex(text.toCharArray())), StandardCharsets.UTF_8);
		}
		return new String(Hex.encodeHex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))));
	}

	private static void reply(HttpServletResponse resp, boolean success, String message, String result) throws IOException {
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("success", success);
		body.put("message", message);
		body.put("result", result);
		resp.setContentType("application/json;charset=UTF-8");
		resp.getWriter().write(JSON.writeValueAsString(body));
	}
}
