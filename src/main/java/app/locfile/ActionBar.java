/*
 * Abstract action bar contract. Subclasses must supply the display options, configuration and
 * key-shortcut handling, background and title visibility, the home button, a themed context and
 * the window title. The menu key, options menu, expanded view, title truncation, action mode and
 * destroy hooks have defaults that report false or null, or do nothing. The nested LayoutParams
 * adds a gravity value for views laid out inside the bar.
 */
package app.locfile;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.appcompat.R;
import androidx.appcompat.view.ActionMode;

public abstract class ActionBar {

	@Deprecated
	public static abstract class ActionBarSelectionCallback {

		public abstract void onSelected();
	}

	public interface OnVisibilityChangedListener {
		void onVisibilityChanged(boolean isVisible);
	}

	public abstract int getDisplayOptions();

	public abstract void onConfigurationChanged(Configuration newConfig);

	public abstract boolean performKeyShortcut(int keyCode, KeyEvent event);

	public abstract void setBackgroundVisible(boolean visible);

	public abstract void setShowTitle(boolean showTitle);

	public abstract void setHomeButtonEnabled(boolean b);

	public abstract Context getThemedContext();

	public boolean onMenuKeyEvent(KeyEvent event) {
		return false;
	}

	public boolean hasOptionsMenu() {
		return false;
	}

	public abstract boolean isShowing();

	public void onDestroy() {
	}

	public boolean hasExpandedActionView() {
		return false;
	}

	public boolean isTitleTruncated() {
		return false;
	}

	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		public int gravity = Gravity.NO_GRAVITY;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);

			// Reads the gravity from the first attribute (index 0) of the ActionBarLayout
			// styleable and falls back to NO_GRAVITY when the XML does not set it. The TypedArray
			// must be recycled after reading.
			TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.ActionBarLayout);
			gravity = a.getInt(0,
					Gravity.NO_GRAVITY);
			a.recycle();
		}

		public LayoutParams(int width, int height) {
			super(width, height);
			// Size-only params default to vertically centred and start-aligned, whereas
			// XML-inflated params default to NO_GRAVITY.
			this.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
		}

		public LayoutParams(LayoutParams source) {
			super(source);
			this.gravity = source.gravity;
		}

		/**
		 * A generic ViewGroup source carries no gravity, so the field keeps its NO_GRAVITY initial
		 * value.
		 */
		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	public abstract void setWindowTitle(CharSequence title);

	public ActionMode startActionMode(
			ActionMode.Callback callback) {
		// By default no action mode is started, so callers receive null.
		return null;
	}

}
