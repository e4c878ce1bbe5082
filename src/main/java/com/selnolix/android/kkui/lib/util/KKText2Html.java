package com.selnolix.android.kkui.lib.util;

/**
 * 根据指定的字符串输入，创建Html的字符串
 * 1、主标题：h4 字体大小 30px,居中对齐，margin-top:0px;
 * 2、副标题：h2 字体大小 20px,居左对齐，
 * 3、段落：p 字体大小 20px,居左对齐，
 */
public class KKText2Html {

    /**
     * Html值
     */
    private StringBuilder builder = new StringBuilder();


    /**
     * Tags are stored entity-escaped (&lt;, &quot;), so the output is escaped markup text, not raw
     * tags.
     */
    private static final String HANDING_PREFIX = "&lt;h4 style=&quot;color: #ffffff; margin-top: 0px; margin-right: 90px; font-size: 30px; text-align:center;&quot;&gt;";

    private static final String HANDING_POSTFIX = "&lt;/h4&gt;";

    private static final String SUBHEADING_PREFIX = "&lt;h2 style=&quot;color: #ffffff; margin-top: 30px; margin-bottom: 4px; margin-right: 60px; font-size: 20px; text-align:left;&quot;&gt;";

    private static final String SUBHEADING_POSTFIX = "&lt;/h2&gt;";

    private static final String PARAGRAPH_PREFIX = "&lt;p style=&quot;color: #c8c8c8; margin-top: 20px; margin-right: 90px; font-size: 20px; line-height:1.5;&quot;&gt;";

    private static final String PARAGRAPH_POSTFIX = "&lt;/p&gt;";

    /**
     * 添加标题
     * @param heading
     */
    public void addHeading(String heading) {
        builder.append(HANDING_PREFIX);
        // Text is appended as given, without escaping, and a null appends "null".
        builder.append(heading);
        builder.append(HANDING_POSTFIX);
    }


    /**
     * 添加副标题
     * @param subheading
     */
    public void addSubheading(String subheading) {
        builder.append(SUBHEADING_PREFIX);
        builder.append(subheading);
        builder.append(SUBHEADING_POSTFIX);
    }

    /**
     * 添加段落
     * @param paragraph
     */
    public void addParagraph(String paragraph) {
        builder.append(PARAGRAPH_PREFIX);
        builder.append(paragraph);
        builder.append(PARAGRAPH_POSTFIX);
    }

    /**
     * Returns everything appended so far and does not clear the builder.
     */
    public String getHtmlString() {
        return builder.toString();
    }
}
