/*
 * Declares show and hide calls that an implementing view must provide.
 */
package cn.com.quamelio.manager.widget.expandtabview;

public interface ViewBaseAction {
    void show();

    void hide();
}
