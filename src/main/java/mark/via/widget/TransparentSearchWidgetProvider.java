/*
 * Makes each search widget instance open Shell with the "mark.via.SEARCH" action when its view is
 * tapped. A single PendingIntent from buildSearchPendingIntent is wired into the layout for every
 * valid id passed to onUpdate.
 */
package mark.via.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import mark.laoyou.R;
import mark.via.Shell;

public class TransparentSearchWidgetProvider extends AppWidgetProvider {

    /**
     * On API 23 and higher the PendingIntent is also immutable, so its intent cannot be altered by
     * the sender.
     */
    public static final int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;

    public final PendingIntent buildSearchPendingIntent(Context context) {
        Intent intent = new Intent(context, Shell.class);
        intent.setAction("mark.via.SEARCH");
        // Limiting the package keeps the intent resolving only inside this app.
        intent.setPackage(context.getPackageName());
        return PendingIntent.getActivity(context, 0, intent, pendingFlags);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        final PendingIntent searchIntent = buildSearchPendingIntent(context);
        for (final int appWidgetId : appWidgetIds) {
            // An id of INVALID_APPWIDGET_ID gets no views, and the loop moves on.
            if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                continue;
            }
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.a6);
            views.setOnClickPendingIntent(R.id.b9, searchIntent);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
