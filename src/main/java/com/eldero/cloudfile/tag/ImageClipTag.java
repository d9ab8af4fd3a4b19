/*
 * Renders an image cropping component into a JSP page. The request attribute named by var is
 * looked up, and only when it is an ImageClipConfig is the clip template filled with id, style,
 * clazz and the config. The output is then written to the page. The template file is read lazily
 * and cached in a static field shared across all instances, and rendering errors are logged rather
 * than propagated.
 */
package com.eldero.cloudfile.tag;

import com.eldero.cloudfile.client.request.ImageClipConfig;
import com.eldero.common.BaseInfo;
import com.eldero.common.util.FileUtil;
import com.eldero.common.util.StringUtil;
import com.eldero.common.util.TemplateParser;

import java.util.HashMap;
import java.util.Map;

import org.springframework.web.servlet.tags.RequestContextAwareTag;

/**
 * 图片裁剪标签
 *
 */
public class ImageClipTag extends RequestContextAwareTag {

    private String id = null;
    private String clazz = null;
    private String style = null;
    private String var = null;
    /**
     * Shared by all ImageClipTag instances and kept separate from the upload tag's cache, since
     * each class holds its own static field.
     */
    private static String template = null;
    /**
     * 加载模板
     */
    private void loadTemplate() {
        // Once non-empty text has been cached, later calls return without touching the file.
        if(StringUtil.isEmpty(template)) {
            template = FileUtil.readFileToString(BaseInfo.getRealPath()+"/WEB-INF/templates/cloudfile_image_clip.html");
        }
    }

    @Override
    protected int doStartTagInternal() throws Exception {
        // A missing var, an absent attribute or an attribute of another type skips rendering
        // entirely.
        if(StringUtil.isNotEmpty(var)) {
            Object object = pageContext.getRequest().getAttribute(var);
            if(object instanceof ImageClipConfig) {
                loadTemplate();
                // Building the value map and writing the output both sit inside the try, so any
                // exception there is only logged.
                try {
                    Map<String, Object> values = new HashMap<>();
                    values.put("id", id);
                    values.put("style", style);
                    values.put("clazz", clazz);
                    values.put("config", object);
                    String html = TemplateParser.parserTemplate(template, values);
                    // A null result from the parser is written as the literal text "null".
                    pageContext.getOut().write(String.valueOf(html));
                } catch(Exception e) {
                    logger.warn("模板输出失败", e);
                }
            }
        }
        // The body is included on every path that gets here, whether or not the component was
        // rendered.
        return EVAL_BODY_INCLUDE;
    }

    /**
     * 组件ID
     * @return
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getVar() {
        return var;
    }

    public void setVar(String var) {
        this.var = var;
    }

}
