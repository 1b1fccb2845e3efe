package app.callback;

/**
 * 标记接口
 */
public interface CleanMarker {
}
