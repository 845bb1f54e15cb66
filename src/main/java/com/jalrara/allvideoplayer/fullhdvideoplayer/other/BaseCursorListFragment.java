/*
 * Abstract fragment base that ties a LoaderManager cursor loader to a SimpleCursorAdapter.
 * Subclasses build the loader in createCursorLoader and fill cursorAdapter and startedLoaderId.
 * Each finished cursor is swapped into the adapter, and a reset swaps in null. The loader recorded
 * in startedLoaderId is destroyed along with the view.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.other;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.SimpleCursorAdapter;

import com.jalrara.allvideoplayer.fullhdvideoplayer.BaseFragment;

public abstract class BaseCursorListFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {
	protected static int loaderId = 3242234;
	protected final String className = getClass().getSimpleName();
	protected Class<?> fragmentClass = getClass();
	protected SimpleCursorAdapter cursorAdapter;
	protected boolean autoLoad = true;
	protected AbsListView listView;
	/**
	 * The id a subclass's view started on the activity's LoaderManager; that loader and its cursor
	 * end with the view.
	 */
	protected int startedLoaderId;

	@Override
	public void onDestroyView() {
		// The loader is destroyed before the superclass tears down the view, so its cursor is
		// released while the adapter still exists.
		getActivity().getLoaderManager().destroyLoader(startedLoaderId);
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return createCursorLoader(id, args);
	}

	protected abstract Loader<Cursor> createCursorLoader(int id, Bundle args);

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// A null result is ignored, so the adapter keeps showing its previous cursor rather than
		// going empty.
		if (cursorAdapter != null && data != null) {
			cursorAdapter.swapCursor(data);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (cursorAdapter != null) {
			cursorAdapter.swapCursor(null);
		}
	}
}
