// Stand-in for the support library's DrawerLayout: the child laid to a side is a drawer, hidden until opened.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    private DrawerListener drawerListener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    public void setDrawerListener(DrawerListener listener) {
        drawerListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findDrawer(Gravity.START).setVisibility(GONE);
    }

    private View findDrawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).gravity == gravity) {
                return child;
            }
        }
        throw new IllegalArgumentException("No drawer with gravity " + gravity);
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        drawer.setVisibility(VISIBLE);
        if (drawerListener != null) {
            drawerListener.onDrawerOpened(drawer);
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        drawer.setVisibility(GONE);
        if (drawerListener != null) {
            drawerListener.onDrawerClosed(drawer);
        }
    }

    /**
     * Throws when no child has that gravity, where the library's DrawerLayout returns false.
     */
    public boolean isDrawerOpen(int gravity) {
        return findDrawer(gravity).getVisibility() == VISIBLE;
    }
}
