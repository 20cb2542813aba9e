package callbacks;

/**
 * What PrimaryScreenAdapter is handed by its screen.
 */
public interface PrimaryScreenCallback {
}
