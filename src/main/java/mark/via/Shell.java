/*
 * The activity that the search widgets open; the app that it fronts is not part of these files.
 */
package mark.via;

import android.app.Activity;

public class Shell extends Activity {
}
