package logging;

import android.util.Log;

/**
 * App logger. Logger.tree writes to logcat under the tag "jalbevo": d() at debug level, print()
 * at info level.
 */
public final class Logger {

    public static final Tree tree = new Tree("jalbevo");

    private Logger() {
    }

    public static final class Tree {
        private final String tag;

        Tree(String tag) {
            this.tag = tag;
        }

        public void d(String message) {
            Log.d(tag, String.valueOf(message));
        }

        public void print(String message) {
            Log.i(tag, String.valueOf(message));
        }
    }
}
