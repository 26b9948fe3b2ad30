/*
 * Describes a language by name, file extensions, keywords, types, block and line comment marks,
 * with saving and loading that configuration by path; the lexer reads the name and comment marks
 * from it.
 */
package raldevel.component;

public interface Language extends DisplayProperties {
    String getName();
    void setFileExtensions(String[] str);
    String[] getFileExtensions();
    void setKeywords(String[] keywords, boolean isUpperCase);
    String[] getKeywords();
    String[] getTypes();
    void addKeywords(String[] newKeywords);
    void addTypes(String[] newTypes);
    void setCommentMarks(StringPair[] comments);
    StringPair[] getCommentMarks();
    void setLineCommentStart(String[] comments);
    String[] getLineCommentStart();
    boolean saveConfig(String path);
    boolean loadConfig(String path);
}
