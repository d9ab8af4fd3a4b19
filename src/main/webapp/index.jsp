<%@ page contentType="text/html;charset=UTF-8" import="com.eldero.cloudfile.client.request.FsUploadConfig,com.eldero.cloudfile.client.request.ImageClipConfig" %>
<%@ taglib prefix="cf" uri="/cloudfile" %>
<%
	// 上传控件:上传到文件服务器的/upload/目录,只允许图片
	FsUploadConfig uploadConfig = new FsUploadConfig();
	uploadConfig.setFilePath("/upload/");
	uploadConfig.addFilter("图片", "jpg,jpeg,png,gif");
	request.setAttribute("uploadConfig", uploadConfig);
	// 图片裁剪控件:image参数为文件服务器上的图片路径
	ImageClipConfig clipConfig = new ImageClipConfig();
	clipConfig.setImageUrl(request.getParameter("image"));
	clipConfig.setDescPath(request.getParameter("image"));
	clipConfig.setHandleUrl(request.getContextPath() + "/image/clip.do");
	clipConfig.setWidth("100");
	clipConfig.setHeight("100");
	request.setAttribute("clipConfig", clipConfig);
%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>cloudfile</title>
<script type="text/javascript" src="<%=request.getContextPath()%>/ui/widgets/plupload/js/plupload.full.min.js"></script>
</head>
<body>
	<h3>上传</h3>
	<cf:upload var="uploadConfig" id="upload"/>
	<button type="button" onclick="window['upload'].start()">上传</button>
	<h3>图片裁剪</h3>
	<cf:imageClip var="clipConfig" id="clip"/>
</body>
</html>
