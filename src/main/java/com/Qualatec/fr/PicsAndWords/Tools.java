/*
 * Holds a table of the game's panel layouts. Each panel is added by inflating it into the
 * activity's root layout and removed by finding its root view and detaching it from its parent.
 * Also answers whether a view, a resource or an asset exists.
 */
package com.Qualatec.fr.PicsAndWords;

import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.lang.ref.SoftReference;

/**
 * Adds and removes the game's panels on the activity's root layout, and looks up resources and
 * assets.
 */
public class Tools {

    /**
     * Once this soft reference is cleared, get creates a new Tools; the two tables are built again
     * the same way, so nothing is lost.
     */
    private static SoftReference<Tools> Tool = new SoftReference<>(null);

    static Tools get() {
        if (Tool.get() == null) {
            Tool = new SoftReference<>(new Tools());
        }
        return Tool.get();
    }

    /**
     * Panel i is inflated from Layouts[i], and its root view has the id Roots[i]; index 2 has no
     * panel.
     */
    int[] Layouts = {R.layout.infobulle, R.layout.usebonus, 0, R.layout.nan, R.layout.buyitemsinfos,
            R.layout.win_layout, R.layout.itemsku, R.layout.onbackbutton, R.layout.menumain,
            R.layout.globalscene, R.layout.middle};
    int[] Roots = {R.id.Infobulle, R.id.usebonus, 0, R.id.nan, R.id.buyItemsInfos, R.id.win_layout,
            R.id.itemsku, R.id.onbackbutton, R.id.MenuMain, R.id.globalscene, R.id.middle};

    /**
     * True when a view with this id is attached anywhere in the activity's hierarchy; other
     * classes use it to tell whether a panel is open.
     */
    boolean checkLayout(GamePlay activity, int id) {
        return activity.findViewById(id) != null;
    }

    void LayoutInflater(GamePlay activity, int i, Boolean add) {
        if (add) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The first child of android.R.id.content is the layout set as the content view.
            // inflate with that parent attaches the panel, and each call adds a new copy.
            activity.getLayoutInflater().inflate(Layouts[i], (ViewGroup) content.getChildAt(0));
        } else {
            // A panel that is not present is skipped, so removing one twice does nothing.
            View panel = activity.findViewById(Roots[i]);
            if (panel != null) {
                ((ViewGroup) panel.getParent()).removeView(panel);
            }
        }
    }

    int getResourceId(GamePlay activity, String name, String type, String pkg) {
        // Android's getIdentifier returns 0 when no resource has that name, which CheckREssExist
        // uses to mean that the resource is missing.
        return activity.getResources().getIdentifier(name, type, pkg);
    }

    boolean AssetExist(String name, GamePlay activity) {
        try {
            // The asset is opened only to test that it exists. The stream is closed at once, and
            // an IOException means there is no such asset.
            activity.getAssets().open(name).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    boolean CheckREssExist(GamePlay activity, String name, String type) {
        return getResourceId(activity, name, type, activity.getPackageName()) != 0;
    }
}
