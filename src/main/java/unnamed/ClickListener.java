/*
 * Callback with no arguments for a click event.
 */
package unnamed;

//リスナークラス
public interface ClickListener {
    void onClick();
}
