package top.zibin.luban;

/**
 * Stand-in for Luban (not served here): says whether the image at a path is compressed; a path
 * it refuses is handed back as it is.
 */
public interface CompressionPredicate {

    boolean apply(String path);
}
