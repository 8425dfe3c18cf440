// Stand-in for the support library's activity base class, which the first commit calls by its
// shrunk name; no served artifact holds that name. It is a plain Activity.
package android.support.v7.app;

import android.app.Activity;

public class c extends Activity {
}
