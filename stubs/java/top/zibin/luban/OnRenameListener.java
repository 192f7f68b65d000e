package top.zibin.luban;

/**
 * Stand-in for Luban (not served here): names the compressed file inside the target folder,
 * given the source image's path.
 */
public interface OnRenameListener {

    String rename(String filePath);
}
