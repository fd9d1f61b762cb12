/* Stand-in for SlimAdapter (not served): gives an injector the views of one item. */
package net.idik.lib.slimadapter.viewinjector;

import android.view.View;

public interface IViewInjector {
    View findViewById(int id);
}
