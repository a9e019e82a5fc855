/*
 * Robolectric tests for both home-screen search widget providers, sharing placeAndTap and
 * differing only in provider and expected layout. Each provider must be declared as a widget
 * receiver with provider metadata. It must render its layout with a "Search" label for the valid
 * bound ids and give no view for the invalid id. A tap must start Shell with the search action and
 * the app's own package, and Shell must not finish.
 */
package mark.via.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import mark.laoyou.R;
import mark.via.Shell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void searchWidgetOpensShell() {
        placeAndTap(new SearchWidgetProvider(), R.layout.a5);
    }

    @Test
    public void transparentSearchWidgetOpensShell() {
        placeAndTap(new TransparentSearchWidgetProvider(), R.layout.a6);
    }

    // Checks the manifest, then places widgets as a launcher would and taps them.
    private static void placeAndTap(AppWidgetProvider provider, int layout) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app, provider.getClass());
        // get(0) throws if the component is not declared as an update receiver, so a missing
        // manifest entry fails here.
        assertTrue(app.getPackageManager().queryBroadcastReceivers(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(component), PackageManager.GET_META_DATA).get(0).activityInfo.metaData
                .containsKey(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));

        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // The invalid id sits between two valid ones, so id 2 still needing a view shows that the
        // provider skips that id rather than stopping.
        int[] ids = {1, AppWidgetManager.INVALID_APPWIDGET_ID, 2};
        for (int id : ids) {
            shadowOf(manager).bindAppWidgetId(id, component);
        }
        provider.onUpdate(app, manager, ids);
        assertNull(shadowOf(manager).getViewFor(AppWidgetManager.INVALID_APPWIDGET_ID));
        for (int id : new int[] {1, 2}) {
            TextView view = shadowOf(manager).getViewFor(id).findViewById(R.id.b9);
            assertEquals(layout, view.getSourceLayoutResId());
            assertEquals("Search", view.getText().toString());
            view.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(new ComponentName(app, Shell.class), started.getComponent());
            assertEquals("mark.via.SEARCH", started.getAction());
            assertEquals(app.getPackageName(), started.getPackage());
            // setup() runs create, start and resume, so the check covers how Shell handles the
            // started intent.
            assertFalse(Robolectric.buildActivity(Shell.class, started).setup().get().isFinishing());
        }
    }
}
