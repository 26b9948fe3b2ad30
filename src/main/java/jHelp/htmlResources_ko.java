/*
 * Supplies localized interface and progress strings through java.util.ResourceBundle; by the
 * bundle naming convention, the _ko suffix makes ResourceBundle.getBundle choose this class for a
 * Korean locale. Each public constant names one short key, and the contents table pairs every key
 * with its text, so callers can look a string up through the constant or through the literal key.
 * ListResourceBundle calls getContents to build its lookup table, and getString resolves keys
 * against it. The key strings must stay in step with the other language table and with code that
 * passes literal keys, such as the search dialog asking for "k5" and "k9" through "k15".
 */
package jHelp;

import java.util.ListResourceBundle;

/**
 * Must remain public with its implicit no-argument constructor, since ResourceBundle.getBundle
 * creates it by reflection from the base name plus the locale suffix.
 */
public class htmlResources_ko extends ListResourceBundle {
  /**
   * Keys run from "k1" to "k54" with no gaps, one per constant. Renumbering one here without
   * updating every literal use makes getString throw MissingResourceException for that caller when
   * no parent bundle holds the key.
   */
  public static final String BACK = "k1";
  public static final String FORWARD = "k2";
  public static final String SEARCH = "k3";
  public static final String PRINT = "k4";
  /**
   * Also read by literal key as the caption of the search dialog's close button.
   */
  public static final String CLOSE = "k5";
  public static final String INDEX = "k6";
  public static final String GOTO = "k7";
  public static final String TXTLBL = "k8";
  /**
   * SEARCH_TITLE through SEARCH_PROMPT (k9 to k14) supply the search dialog's title, its two
   * button captions, its two checkbox labels and its prompt, all fetched by literal key.
   */
  public static final String SEARCH_TITLE = "k9";
  public static final String FIND = "k10";
  public static final String FIND_NEXT = "k11";
  public static final String MATCH_CASE = "k12";
  public static final String WHOLE_WORD = "k13";
  public static final String SEARCH_PROMPT = "k14";
  /**
   * Shown by the search dialog when its field is empty or blank, in a message box titled with
   * INFORMATION (k20).
   */
  public static final String NO_SEARCH_TEXT = "k15";
  public static final String NOT_FOUND = "k16";
  public static final String NO_ENTRY = "k17";
  public static final String NOTHING = "k18";
  public static final String NO_DOCUMENT = "k19";
  public static final String INFORMATION = "k20";
  public static final String TAG_ERROR = "k21";
  public static final String NO_SEPARATOR = "k22";
  public static final String IMAGE_ERROR = "k23";
  public static final String DFLT_TITLE = "k24";
  public static final String INDEX_ERROR = "k25";
  public static final String GETTING_TEXT = "k26";
  public static final String REFORMATING = "k27";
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
   * BLDR_DONE through BLDR_SORT_WORDS (k40 to k51) each begin with a line break, and most end in a
   * space, so text joined after them starts on a new line and follows the label after a space.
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
   * Also fetched by the search dialog as the button caption of its empty-text message box.
   */
  public static final String BLDR_DLG_OK = "k53";
  public static final String BLDR_DLG_CANCEL = "k54";

  /**
   * Returns the static table itself. ListResourceBundle reads it on its first lookup and keeps its
   * own map of the pairs, so the table initializer is the place to change a string.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a {key, value} pair, and ListResourceBundle throws NullPointerException if a key
   * or value is null when it builds its map; row order does not affect lookup. Some keys hold
   * identical text, such as FIND, IDX_FIND and QRY_FIND, or CANCEL and BLDR_DLG_CANCEL, yet stay
   * separate so one can be reworded without touching the others. TAG_ERROR embeds an H2 element,
   * and PRINTING_PAGE ends with a space, so anything appended follows after that space.
   */
  static final Object[][] contents = {
                                         {BACK, "<"},
                                         {FORWARD, ">"},
                                         {SEARCH, "\uac80\uc0c9..."},
                                         {PRINT, "\uc778\uc1c4..."},
                                         {CLOSE, "\ub2eb\uae30"},
                                         {INDEX, "\uc778\ub371\uc2a4"},
                                         {GOTO, "\uc774\ub3d9"},
                                         {TXTLBL, "\ud56d\ubaa9 \ub610\ub294 \ud0a4\uc6cc\ub4dc"},
                                         {SEARCH_TITLE, "\ubb38\uc790\uc5f4 \uac80\uc0c9"},
                                         {FIND, "\ucc3e\uae30"},
                                         {FIND_NEXT, "\ub2e4\uc74c \ucc3e\uae30"},
                                         {MATCH_CASE, "\ub300\uc18c\ubb38\uc790 \uad6c\ubd84"},
                                         {WHOLE_WORD, "\ub2e8\uc5b4 \ub2e8\uc704\ub85c"},
                                         {SEARCH_PROMPT, "\ub2e8\uc5b4\ub098 \uad6c\ubb38 \ucc3e\uae30"},
                                         {NO_SEARCH_TEXT, "\uac80\uc0c9 \ubb38\uc790\uc5f4\uc774 \uc5c6\uc2b5\ub2c8\ub2e4."},
                                         {NOT_FOUND, "\uc77c\uce58\ud558\ub294 \ubb38\uc790\uc5f4\uc774 \uc5c6\uc2b5\ub2c8\ub2e4."},
                                         {NO_ENTRY, "\ud14d\uc2a4\ud2b8\ub97c \uc785\ub825\ud558\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4."},
                                         {NOTHING, "\uac80\uc0c9\ud560 \ud56d\ubaa9\uc774 \uc5c6\uc2b5\ub2c8\ub2e4."},
                                         {NO_DOCUMENT, "\uc694\uccad\ud55c \ubb38\uc11c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4."},
                                         {INFORMATION, "\uc815\ubcf4"},
                                         {TAG_ERROR, "<H2>HTML \uc624\ub958: \ub2eb\ub294 \ud0dc\uadf8\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.</H2>"},
                                         {NO_SEPARATOR, "\ud30c\uc77c.\uad6c\ubd84\uc790\ub97c \uc0ac\uc6a9\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."},
                                         {IMAGE_ERROR, "\uc774\ubbf8\uc9c0 \uac00\uc838\uc624\uae30 \uc624\ub958"},
                                         {DFLT_TITLE, "\ub3c4\uc6c0\ub9d0"},
                                         {INDEX_ERROR, "\uc778\ub371\uc2a4 \uc77d\uae30 \uc624\ub958:"},
                                         {GETTING_TEXT, "\ud14d\uc2a4\ud2b8 \uac00\uc838\uc624\uae30"},
                                         {REFORMATING, "\ud14d\uc2a4\ud2b8 \uc11c\uc2dd \ub2e4\uc2dc \uc9c0\uc815"},
                                         {PRINTING_PAGE, "\ud398\uc774\uc9c0 \uc778\uc1c4 "},
                                         {JHELP_PRINTER, "jHelp \ud504\ub9b0\ud130"},
                                         {PREPARING, "\uc778\uc1c4 \uc900\ube44"},
                                         {CANCEL, "\ucde8\uc18c"},
                                         {IDX_INDEX, "\uc778\ub371\uc2a4"},
                                         {IDX_FIND, "\ucc3e\uae30"},
                                         {IDX_QUERY, "\uc9c8\uc758"},
                                         {SRCH_ENTER, "\ucc3e\uc744 \ub2e8\uc5b4\uc758 \ucc98\uc74c \uba87 \uae00\uc790\ub97c \uc785\ub825\ud569\ub2c8\ub2e4."},
                                         {SRCH_FOUND, "\ubb38\uc11c\uc5d0\uc11c \ucc3e\uc558\uc2b5\ub2c8\ub2e4."},
                                         {QRY_WORD, "\ucc3e\uc744 \ub2e8\uc5b4/\uad6c"},
                                         {QRY_FIND, "\ucc3e\uae30"},
                                         {QRY_FOUND, "\ubb38\uc11c\uc5d0\uc11c \ucc3e\uc558\uc2b5\ub2c8\ub2e4."},
                                         {BLDR_DONE, "\n\uc644\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4."},
                                         {BLDR_NEST, "\n\uc798\ubabb\ub41c \uc911\ucca9 \uc778\ub371\uc2a4 \ub610\ub294 \ud0a4\uc6cc\ub4dc: "},
                                         {BLDR_FOLLOWS, "\n\uc720\ud615 "},
                                         {BLDR_PARSING, "\n\uad6c\ubb38 \ubd84\uc11d: "},
                                         {BLDR_SORTING, "\n\uc778\ub371\uc2a4 \uc815\ub82c: "},
                                         {BLDR_PRS_WRDS, "\n\ub2e8\uc5b4 \uad6c\ubb38 \ubd84\uc11d: "},
                                         {BLDR_GEN_IDX, "\n\uc778\ub371\uc2a4 \uc0dd\uc131: "},
                                         {BLDR_READING, "\n\uc77d\uae30: "},
                                         {BLDR_FIND_ERR, "\n\uc624\ub958: \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. "},
                                         {BLDR_GEN_WORDS, "\n\ub2e8\uc5b4 \ubaa9\ub85d \uc0dd\uc131: "},
                                         {BLDR_READ_WORDS, "\n\ub2e8\uc5b4 \uc77d\uae30: "},
                                         {BLDR_SORT_WORDS, "\n\ub2e8\uc5b4 \ubaa9\ub85d \uc815\ub82c: "},
                                         {BLDR_DLG_TITLE, "\uc778\ub371\uc2a4 \uad6c\uc131"},
                                         {BLDR_DLG_OK, "\ud655\uc778"},
                                         {BLDR_DLG_CANCEL, "\ucde8\uc18c"}
                                     };
}
