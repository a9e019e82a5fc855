/*
 * Gives each placed search widget instance a layout whose tapped view launches Shell with the
 * "mark.via.SEARCH" action. onUpdate builds one PendingIntent through buildSearchPendingIntent and
 * attaches it to every valid widget id it receives.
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

public class SearchWidgetProvider extends AppWidgetProvider {

    /**
     * FLAG_IMMUTABLE exists only from API 23 (M), so older devices get FLAG_UPDATE_CURRENT alone.
     */
    public static final int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;

    public final PendingIntent buildSearchPendingIntent(Context context) {
        Intent intent = new Intent(context, Shell.class);
        intent.setAction("mark.via.SEARCH");
        intent.setPackage(context.getPackageName());
        // The request code is always 0 and the intent is always the same, so every call resolves
        // to the same PendingIntent.
        return PendingIntent.getActivity(context, 0, intent, pendingFlags);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Built once before the loop because all instances share one click target.
        final PendingIntent searchIntent = buildSearchPendingIntent(context);
        for (final int appWidgetId : appWidgetIds) {
            if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                continue;
            }
            // A fresh RemoteViews per id fully replaces that widget's previous layout on
            // updateAppWidget.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.a5);
            views.setOnClickPendingIntent(R.id.b9, searchIntent);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
