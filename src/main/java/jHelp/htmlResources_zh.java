/*
 * Holds the same set of keyed interface and progress strings as the Korean table, here for
 * Chinese, with every value written as literal characters rather than Unicode escapes. The public
 * constants name keys "k1" to "k54", and those key strings are identical to the Korean table's, so
 * one constant or literal key resolves in either locale. ListResourceBundle obtains the pairs from
 * getContents and answers getString from them.
 */
package jHelp;

import java.util.ListResourceBundle;

/**
 * A zh request with any country, such as zh_CN or zh_TW, falls back to this class when no more
 * specific bundle class or properties file exists.
 */
public class htmlResources_zh extends ListResourceBundle {
  /**
   * Key values must match the literal keys used elsewhere, such as the search dialog's "k5" and
   * "k9" to "k15". Changing one here alone leaves that lookup failing with
   * MissingResourceException.
   */
  public static final String BACK = "k1";
  public static final String FORWARD = "k2";
  public static final String SEARCH = "k3";
  public static final String PRINT = "k4";
  public static final String CLOSE = "k5";
  public static final String INDEX = "k6";
  public static final String GOTO = "k7";
  public static final String TXTLBL = "k8";
  public static final String SEARCH_TITLE = "k9";
  public static final String FIND = "k10";
  public static final String FIND_NEXT = "k11";
  public static final String MATCH_CASE = "k12";
  public static final String WHOLE_WORD = "k13";
  public static final String SEARCH_PROMPT = "k14";
  public static final String NO_SEARCH_TEXT = "k15";
  public static final String NOT_FOUND = "k16";
  public static final String NO_ENTRY = "k17";
  public static final String NOTHING = "k18";
  public static final String NO_DOCUMENT = "k19";
  public static final String INFORMATION = "k20";
  /**
   * Carries HTML heading markup around the message, so it renders as a heading where it is
   * displayed as HTML.
   */
  public static final String TAG_ERROR = "k21";
  public static final String NO_SEPARATOR = "k22";
  public static final String IMAGE_ERROR = "k23";
  public static final String DFLT_TITLE = "k24";
  public static final String INDEX_ERROR = "k25";
  public static final String GETTING_TEXT = "k26";
  public static final String REFORMATING = "k27";
  /**
   * Its value ends with a space, so anything appended to it is separated from the label.
   */
  public static final String PRINTING_PAGE = "k28";
  public static final String JHELP_PRINTER = "k29";
  public static final String PREPARING = "k30";
  public static final String CANCEL = "k31";
  public static final String IDX_INDEX = "k32";
  public static final String IDX_FIND = "k33";
  public static final String IDX_QUERY = "k34";
  public static final String SRCH_ENTER = "k35";
  public static final String SRCH_FOUND = "k36";
  public static final String QRY_WORD = "k37";
  public static final String QRY_FIND = "k38";
  public static final String QRY_FOUND = "k39";
  /**
   * BLDR_DONE to BLDR_SORT_WORDS start with a line break, so each message joined after earlier
   * output begins on a new line.
   */
  public static final String BLDR_DONE = "k40";
  public static final String BLDR_NEST = "k41";
  public static final String BLDR_FOLLOWS = "k42";
  public static final String BLDR_PARSING = "k43";
  public static final String BLDR_SORTING = "k44";
  public static final String BLDR_PRS_WRDS = "k45";
  public static final String BLDR_GEN_IDX = "k46";
  public static final String BLDR_READING = "k47";
  public static final String BLDR_FIND_ERR = "k48";
  public static final String BLDR_GEN_WORDS = "k49";
  public static final String BLDR_READ_WORDS = "k50";
  public static final String BLDR_SORT_WORDS = "k51";
  public static final String BLDR_DLG_TITLE = "k52";
  /**
   * Also used as the button caption of the search dialog's empty-text message box.
   */
  public static final String BLDR_DLG_OK = "k53";
  public static final String BLDR_DLG_CANCEL = "k54";

  /**
   * Hands back the static table itself. ListResourceBundle copies it into its own map on first
   * use, so later changes to the array's rows are not seen by lookups served from that map.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Rows are {key, value} pairs whose keys and values must be non-null Strings, since getString
   * casts to String and ListResourceBundle rejects nulls. Because the values use literal Chinese
   * characters, javac must read this source with a matching encoding, or the strings are compiled
   * wrongly.
   */
  static final Object[][] contents = {
                                         {BACK, "<"},
                                         {FORWARD, ">"},
                                         {SEARCH, "搜索..."},
                                         {PRINT, "打印..."},
                                         {CLOSE, "关闭"},
                                         {INDEX, "索引"},
                                         {GOTO, "跳到"},
                                         {TXTLBL, "主题或关键词"},
                                         {SEARCH_TITLE, "搜索文本"},
                                         {FIND, "查找"},
                                         {FIND_NEXT, "查找下一个"},
                                         {MATCH_CASE, "大小写匹配"},
                                         {WHOLE_WORD, "全字匹配"},
                                         {SEARCH_PROMPT, "查找单词或短语"},
                                         {NO_SEARCH_TEXT, "无搜索文本。"},
                                         {NOT_FOUND, "未找到文本。"},
                                         {NO_ENTRY, "未输入文本。"},
                                         {NOTHING, "无要搜索内容。"},
                                         {NO_DOCUMENT, "找不到请求的文档。"},
                                         {INFORMATION, "信息"},
                                         {TAG_ERROR, "<H2>HTML 错误: 标记分隔符不匹配。</H2>"},
                                         {NO_SEPARATOR, "得不到 file.separator。"},
                                         {IMAGE_ERROR, "获取图像时出错"},
                                         {DFLT_TITLE, "帮助"},
                                         {INDEX_ERROR, "读索引出错，索引:"},
                                         {GETTING_TEXT, "获取文本"},
                                         {REFORMATING, "重新格式化文本"},
                                         {PRINTING_PAGE, "打印页 "},
                                         {JHELP_PRINTER, "jHelp 打印机"},
                                         {PREPARING, "准备打印"},
                                         {CANCEL, "取消"},
                                         {IDX_INDEX, "索引"},
                                         {IDX_FIND, "查找"},
                                         {IDX_QUERY, "查询"},
                                         {SRCH_ENTER, "输入单词的前几个字母来查找"},
                                         {SRCH_FOUND, "已在文档中找到"},
                                         {QRY_WORD, "要查找的单词或短语"},
                                         {QRY_FIND, "查找"},
                                         {QRY_FOUND, "已在文档中找到"},
                                         {BLDR_DONE, "\n已完成。"},
                                         {BLDR_NEST, "\n非法的嵌套索引或关键词: "},
                                         {BLDR_FOLLOWS, "\n随后 "},
                                         {BLDR_PARSING, "\n正在分析: "},
                                         {BLDR_SORTING, "\n正在将索引排序: "},
                                         {BLDR_PRS_WRDS, "\n正在进行字分析: "},
                                         {BLDR_GEN_IDX, "\n正在生成索引: "},
                                         {BLDR_READING, "\n正在读: "},
                                         {BLDR_FIND_ERR, "\n错误: 找不到 "},
                                         {BLDR_GEN_WORDS, "\n正在生成字列表: "},
                                         {BLDR_READ_WORDS, "\n正在读字: "},
                                         {BLDR_SORT_WORDS, "\n正在将字列表排序: "},
                                         {BLDR_DLG_TITLE, "正在建立索引"},
                                         {BLDR_DLG_OK, "确定"},
                                         {BLDR_DLG_CANCEL, "取消"}
                                     };
}
