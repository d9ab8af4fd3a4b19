/*
 * Renders an upload widget into a JSP page from an HTML template file. When the request attribute
 * named by var holds an FsUploadConfig, the tag fills the template with id, style, clazz and that
 * config object, and writes the result to the page output. The template text is cached in a static
 * field shared by every instance of the tag.
 */
package com.eldero.cloudfile.tag;

import com.eldero.cloudfile.client.request.FsUploadConfig;
import com.eldero.common.BaseInfo;
import com.eldero.common.util.FileUtil;
import com.eldero.common.util.StringUtil;
import com.eldero.common.util.TemplateParser;

import java.util.HashMap;
import java.util.Map;

import org.springframework.web.servlet.tags.RequestContextAwareTag;

public class FileServerUploadTag extends RequestContextAwareTag {

    private String var = null;
    private String id = null;
    private String clazz = null;
    private String style = null;
    /**
     * Filled lazily by loadTemplate and never reassigned once it holds non-empty text, so the file
     * is read at most once per loaded class after a successful read.
     */
    private static String template = null;

    /**
     * 初始化模板
     */
    private void loadTemplate() {
        if(StringUtil.isEmpty(template)) {
            template = FileUtil.readFileToString(BaseInfo.getRealPath()+"/WEB-INF/templates/cloudfile.html");
        }
    }

    @Override
    protected int doStartTagInternal() throws Exception {
        // With var unset, or when the attribute is missing or not an FsUploadConfig, nothing is
        // written and only the body is emitted.
        if(StringUtil.isNotEmpty(var)) {
            Object object = pageContext.getRequest().getAttribute(var);
            if(object instanceof FsUploadConfig) {
                // Loaded only once a matching config is found, so pages without one never touch
                // the template file.
                loadTemplate();
                Map<String, Object> values = new HashMap<>();
                values.put("id", id);
                values.put("style", style);
                values.put("clazz", clazz);
                values.put("config", object);
                // Template or write failures are logged as a warning and not rethrown, so the rest
                // of the page still renders.
                try {
                    String html = TemplateParser.parserTemplate(template, values);
                    // String.valueOf turns a null template result into the text "null" rather than
                    // throwing.
                    pageContext.getOut().write(String.valueOf(html));
                } catch(Exception e) {
                    logger.warn("模板输出失败", e);
                }
            }
        }
        // Reached on every normal path, so the tag body is evaluated whether or not the widget was
        // written.
        return EVAL_BODY_INCLUDE;
    }

    public String getVar() {
        return var;
    }

    public void setVar(String var) {
        this.var = var;
    }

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

}
